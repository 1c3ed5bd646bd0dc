/*
 * Shows a loading screen whose progress bar creeps to 80 over ten seconds while loading runs. When
 * fillProgressBar is called, the bar runs from its current value to 100 in 100 ms, and when that
 * short animation ends, the splash screen is hidden through the action listener. Only the fill
 * animation has a listener, so finishing the first animation does nothing. Header, logo, text
 * label and refresh are all disabled for this screen.
 */
package se.pelrero.smesol.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ProgressBar;
import android.widget.TextView;

import se.pelrero.smesol.R;

public class SplashScreenFragment extends SMESOLFragment implements Animation.AnimationListener
{
	private ProgressBar splashScreenProgressBar;
	private ProgressBarAnimation progressBarAnimation;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.splashscreen, container, false);

		TextView bottomText = (TextView) view.findViewById(R.id.loading_text);
		bottomText.setText(getString(R.string.loading_telia_app));	
		
		// No listener is attached here, so reaching 80 leaves the splash screen showing.
		progressBarAnimation = new ProgressBarAnimation(((ProgressBar) view.findViewById(R.id.loading_bar)), 0, 80);
		progressBarAnimation.setDuration(10000);

		splashScreenProgressBar = ((ProgressBar) view.findViewById(R.id.loading_bar));
		splashScreenProgressBar.startAnimation(progressBarAnimation);
		
		return view;
	}
	
	public void fillProgressBar()
	{
		// Starting from the current progress avoids a jump back; this needs onCreateView to have
		// run, since it uses splashScreenProgressBar.
		progressBarAnimation = new ProgressBarAnimation(splashScreenProgressBar, splashScreenProgressBar.getProgress(), 100);
		progressBarAnimation.setAnimationListener(this);
		progressBarAnimation.setDuration(100);
		splashScreenProgressBar.startAnimation(progressBarAnimation);
	}
	
	@Override
	protected boolean isShowHeaderLayout()
	{
		return false;
	}

	@Override
	protected boolean isLogoLabelEnabled()
	{
		return false;
	}

	@Override
	protected boolean isTextLabelEnabled()
	{
		return false;
	}

	@Override
	protected boolean isRefreshEnabled()
	{
		return false;
	}

	@Override
	public int getTitle()
	{
		return 0;
	}

	@Override
	public void onAnimationStart(Animation animation)
	{
	}

	@Override
	public void onAnimationEnd(Animation animation)
	{
		// Fires only for the fill animation, the one animation given this listener.
		smesolActionListener.hideSplashScreen();
	}

	@Override
	public void onAnimationRepeat(Animation animation)
	{
	}	
	
	public class ProgressBarAnimation extends Animation
	{
		private ProgressBar progressBar;
		private float from;
		private float  to;

		public ProgressBarAnimation(ProgressBar progressBar, float from, float to)
		{
			super();
			this.progressBar = progressBar;
			this.from = from;
			this.to = to;
		}

		@Override
		protected void applyTransformation(float interpolatedTime, Transformation t)
		{
			super.applyTransformation(interpolatedTime, t);
			// Linear interpolation truncated to an int, e.g. from 40 to 100 at time 0.5 gives 70.
			float value = from + (to - from) * interpolatedTime;
			progressBar.setProgress((int) value);
		}
	}
	
	@Override
	public int getAnalyticsScreenName()
	{
		return R.string.analytics_screen_title_splash_screen;
	}
}
