/*
 * Stand-in for Play services' SignInButton (not served by any registry): a plain button that
 * shows the word its layout gives it.
 */
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public final class SignInButton extends Button {

	public SignInButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Sets the standard size: the layout's size here. */
	public void a() {
	}

	/** Sets the scopes shown: none in this stand-in. */
	public void b() {
	}
}
