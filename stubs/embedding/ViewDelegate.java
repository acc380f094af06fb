// Stand-in for Flutter's KeyboardManager.ViewDelegate: the view whose key events the keyboard manager handles.
package embedding;

public interface ViewDelegate {
}
