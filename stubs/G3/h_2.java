// Stand-in for the Kotlin runtime's generateSequence seed: the first element.
package G3;

public final class h_2 {
    public final Object seed;

    public h_2(Object seed) {
        this.seed = seed;
    }
}
