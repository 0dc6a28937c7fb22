/*
 * Sets the screen3 layout on creation and neither saves a "lastactivity" entry nor sets a click
 * listener. It pauses SpashScreen's static background player in onPause and restarts it in
 * onResume.
 */
package com.elraro.themissing;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.widget.TextView;

import java.util.ArrayList;

public class Screen3 extends Activity
{
	Integer[] imageArray ;
	private CustomImageView[] customImageViews;
	private int width, height ,boxWidth,boxHeight;
	private Display display;
	private ArrayList<Integer> randomArrayList=new ArrayList<Integer>();
	private int count=0;
	TextView skipTextView;
	
	/**
	 * size equals row times column: 3 rows of 4 give 12.
	 */
	int size = 12;
	private int row=3;
	private int column=4;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen3);
	}
	
	@Override
	public void onLowMemory() { 
	    super.onLowMemory();
	    System.gc();
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    Log.i("System out", "onPause");
	   // The player is null until SpashScreen has run in this process.
	   if(SpashScreen.mediaPlayer!=null){
	    if(SpashScreen.mediaPlayer.isPlaying()){
	     SpashScreen.mediaPlayer.pause();
	    }
	   }
	}

	protected void onResume() {
	    super.onResume();
	    Log.i("System out", "onResume");
	    if(SpashScreen.mediaPlayer!=null){
	    if(!SpashScreen.mediaPlayer.isPlaying()){
	    	SpashScreen.mediaPlayer.start();
	    }
	}
	}

}
