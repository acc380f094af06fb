// Stands in for androidx.camera.core.impl's exception class E_2.
package androidx.camera.core.impl;

public class E_2 extends Exception {
}
