package util;

/** The messenger that the app's channels are bound on. */
public interface Messenger extends h3.f_2 {
}
