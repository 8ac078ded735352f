package com.galreria.weapon.pistol.freeGames.appsa.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Sliding settings menu. The first child is the menu, the second the content over it. Closed, the
 * menu is hidden; open, the content slides right by the menu's width and uncovers it.
 */
public class SLD extends FrameLayout {
	private boolean open;

	public SLD(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		show();
	}

	public void toggle() {
		open = !open;
		show();
	}

	public boolean isOpen() {
		return open;
	}

	private void show() {
		View menu = getChildAt(0);
		menu.setVisibility(open ? VISIBLE : INVISIBLE);
		getChildAt(1).setTranslationX(open ? menu.getWidth() : 0);
	}
}
