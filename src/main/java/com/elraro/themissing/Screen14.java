/*
 * Saves its class name as "lastactivity" in "MyPref" on creation. When the next image is tapped,
 * it plays the click sound, opens Screen15 and finishes. Background music held in SpashScreen's
 * static player is paused when this page stops being in front and restarted when it is back.
 */
package com.elraro.themissing;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

public class Screen14 extends Activity
{
	ImageView nextImageView;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.screen14);
       
       SharedPreferences preferences=this.getSharedPreferences("MyPref", MODE_PRIVATE);
	   SharedPreferences.Editor editor=preferences.edit();
	   editor.putString("lastactivity","com.elraro.themissing.Screen14");
	   // commit blocks until the write is done, so the record survives the page being finished
	   // right after.
	   editor.commit();
	   
       nextImageView = (ImageView)this.findViewById(R.id.nextimageview);
       
       nextImageView.setOnClickListener(new View.OnClickListener() {
           public void onClick(View arg) {
               SpashScreen.clickmediaPlayer.start();
               Intent intent = new Intent(Screen14.this, Screen15.class);             
               Screen14.this.startActivity(intent);
               Screen14.this.finish();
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
	   // The static player may be null if SpashScreen has not run in this process.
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
