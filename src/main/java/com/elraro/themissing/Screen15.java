/*
 * Saves "com.elraro.themissing.Screen15" under "lastactivity" in "MyPref", then moves on to
 * Screen16 when the next image is tapped, after starting the click sound. SpashScreen's static
 * music player is paused in onPause and restarted in onResume, each behind a null check.
 */
package com.elraro.themissing;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

public class Screen15 extends Activity
{
	ImageView nextImageView;
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.screen15);
       
       SharedPreferences preferences=this.getSharedPreferences("MyPref", MODE_PRIVATE);
	   SharedPreferences.Editor editor=preferences.edit();
	   editor.putString("lastactivity","com.elraro.themissing.Screen15");
	   editor.commit();
	   
       nextImageView = (ImageView)this.findViewById(R.id.nextimageview);
       
       nextImageView.setOnClickListener(new View.OnClickListener() {
           public void onClick(View arg) {
               SpashScreen.clickmediaPlayer.start();
               Intent intent = new Intent(Screen15.this, Screen16.class);             
               Screen15.this.startActivity(intent);
               // finish after startActivity removes this page from the back stack, so Back skips
               // it.
               Screen15.this.finish();
           }
       });
       
    }
	
	@Override
	public void onLowMemory() { 
	    super.onLowMemory();
	    // A request only; the runtime decides whether to collect.
	    System.gc();
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    Log.i("System out", "onPause");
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
	    // isPlaying guards start so an already playing track is left alone.
	    if(!SpashScreen.mediaPlayer.isPlaying()){
	    	SpashScreen.mediaPlayer.start();
	    }
	}
	}
}
