/*
 * Stand-in for Play services' SignInButton (not served by any registry): a plain button that
 * shows the word its layout gives it.
 */
package com.google.android.gms.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public final class SignInButton extends Button {

	public static final int SIZE_STANDARD = 0;

	public SignInButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The layout's size is kept in this stand-in. */
	public void setSize(int buttonSize) {
	}

	/** No scopes are shown in this stand-in. */
	public void setScopes(String[] scopes) {
	}
}
