// Stand-in for the Kotlin runtime's Result.Failure; nothing reads its exception, so it keeps none.
package lang;

public final class Failure {
}
