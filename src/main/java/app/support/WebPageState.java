package app.support;

/** A flag that the report viewer's callbacks share: closed, ready or printing. */
public final class WebPageState {
    public boolean done;
}
