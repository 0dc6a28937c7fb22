/*
 * Marks itself as the last page reached by writing its class name under "lastactivity" in
 * "MyPref". A tap on the next image plays the click sound, sends the user to Screen14 and finishes
 * this page. Its lifecycle methods pause and resume the music player shared through SpashScreen's
 * static field.
 */
package com.elraro.themissing;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

public class Screen13 extends Activity
{
	ImageView nextImageView;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.screen13);
       
       SharedPreferences preferences=this.getSharedPreferences("MyPref", MODE_PRIVATE);
	   SharedPreferences.Editor editor=preferences.edit();
	   // The stored value is the fully qualified class name, not a layout or screen number.
	   editor.putString("lastactivity","com.elraro.themissing.Screen13");
	   editor.commit();
	   
	   
       nextImageView = (ImageView)this.findViewById(R.id.nextimageview);
       
       nextImageView.setOnClickListener(new View.OnClickListener() {
           public void onClick(View arg) {
               SpashScreen.clickmediaPlayer.start();
               Intent intent = new Intent(Screen13.this, Screen14.class);             
               Screen13.this.startActivity(intent);
               Screen13.this.finish();
           }
       });
    }
	
	@Override
	public void onLowMemory() { 
	    super.onLowMemory();
	    // System.gc is only a hint to the runtime.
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
	    // Only a paused or stopped player is started, so coming back resumes the track.
	    if(!SpashScreen.mediaPlayer.isPlaying()){
	    	SpashScreen.mediaPlayer.start();
	    }
	}
	}
}
