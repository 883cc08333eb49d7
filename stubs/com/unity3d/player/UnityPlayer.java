// Stand-in for the Unity engine's player view, which is not rebuilt here: a frame whose child 0
// is the game's GL surface. UnitySendMessage logs each message under the tag "Unity".
package com.unity3d.player;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

	public UnityPlayer(Context context) {
		super(context);
		addView(new GLSurfaceView(context));
	}

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.i("Unity", gameObject + "." + method + "(" + message + ")");
	}
}
