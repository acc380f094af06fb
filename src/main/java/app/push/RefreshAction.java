/*
 * Invoking it calls handleAuthorizationRequest on the plugin with kind "refresh", the stored id
 * and reply, and returns Done.INSTANCE.
 */
package app.push;

import app.core.Done;
import app.lang.Action;

import results.Reply;

public final class RefreshAction implements Action {
	public final PushPlugin owner;
	public final Reply callback;
	public final int id;

	public RefreshAction(final PushPlugin owner, final int id, final Reply callback) {
		this.owner = owner;
		this.id = id;
		this.callback = callback;
	}

	@Override
	public final Object invoke() {
		owner.handleAuthorizationRequest("refresh", id, callback);
		return Done.INSTANCE;
	}
}
