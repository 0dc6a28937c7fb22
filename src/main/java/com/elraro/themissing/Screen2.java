/*
 * On creation it saves its class name as "lastactivity" in "MyPref". A tap on the image with id
 * screen2imageview plays the click sound, opens Screen3_ and finishes this page. The background
 * music in SpashScreen's static player pauses in onPause and restarts in onResume.
 */
package com.elraro.themissing;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class Screen2 extends Activity
{
	ImageView doorImageView;
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.screen2);
       
       SharedPreferences preferences=this.getSharedPreferences("MyPref", MODE_PRIVATE);
	   SharedPreferences.Editor editor=preferences.edit();
	   editor.putString("lastactivity","com.elraro.themissing.Screen2");
	   editor.commit();
	   
	   RelativeLayout relativeLayout=(RelativeLayout)findViewById(R.id.relativelayout);
       Animation startAnimation=AnimationUtils.loadAnimation(this, android.R.anim.fade_out);
       startAnimation.setDuration(2000);
       
       doorImageView = (ImageView)this.findViewById(R.id.screen2imageview);
       
       doorImageView.setOnClickListener(new View.OnClickListener() {
           public void onClick(View arg) {
               // clickmediaPlayer has no null check here, so SpashScreen must have created it
               // before this page is tapped.
               SpashScreen.clickmediaPlayer.start();
               Intent intent = new Intent(Screen2.this, Screen3_.class);
               Screen2.this.startActivity(intent);
               // finish removes this page from the back stack, so Back does not return to it.
               Screen2.this.finish();
           }
       });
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
	   // The player is static in SpashScreen and stays null until that activity has run.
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
