// Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt here): it makes the game's
// view from onCreateView(), sets it as the content and hands it out by GetGLSurfaceView().
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity
{
	private Cocos2dxGLSurfaceView m_GLSurfaceView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		m_GLSurfaceView = onCreateView();
		setContentView(m_GLSurfaceView);
	}

	public Cocos2dxGLSurfaceView onCreateView()
	{
		return new Cocos2dxGLSurfaceView(this);
	}

	public Cocos2dxGLSurfaceView GetGLSurfaceView()
	{
		return m_GLSurfaceView;
	}
}
