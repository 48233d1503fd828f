/*
 * Declares screen hooks: app store data, layout arguments, named string actions and reloading.
 */
package data.green.ui.wall;

import android.os.Bundle;

import data.green.base.my.AppstoreBase;

public interface ActivityContract {

	public abstract AppstoreBase getAppstore();

	public abstract Bundle buildLayoutArgs();

	public abstract void performAction(String str);

	public abstract void reload();
}
