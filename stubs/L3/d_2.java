// Stand-in for kotlinx.coroutines' FlowCollector: B is emit.
package L3;

public interface d_2 {
    Object B(Object value, kotlin.coroutines.Continuation<?> continuation);
}
