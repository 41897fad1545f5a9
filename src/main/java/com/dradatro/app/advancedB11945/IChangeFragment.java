/*
 * Callback that switches the displayed fragment to a given position.
 */
package com.dradatro.app.advancedB11945;

public interface IChangeFragment {
	public void changeFragment(int position);
}
