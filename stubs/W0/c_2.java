// Stand-in for Dagger's InstanceFactory: J is the instance it holds.
package W0;

public final class c_2 {
    public final Object J;

    public c_2(Object J) {
        this.J = J;
    }
}
