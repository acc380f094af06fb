/*
 * Code 0 resolves the plugin's pending requests with null; any other code sends "foreground" on
 * its channel.
 */
package app.push;

public final class LifecycleRunnable implements Runnable {
	public final int code;
	public final PushPlugin owner;

	public LifecycleRunnable(final int code, final PushPlugin owner) {
		this.code = code;
		this.owner = owner;
	}

	@Override
	public final void run() {
		switch (code) {
			case 0 -> owner.resolvePendingRequests(null);
			default -> owner.channel.send("foreground", null, null);
		}
	}
}
