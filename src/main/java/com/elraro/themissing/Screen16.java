/*
 * Saves its class name as "lastactivity" in "MyPref" and wires the next image to play the click
 * sound, open MapActivity and finish. Here the chain of numbered pages hands off to the map.
 * SpashScreen's static background player is paused in onPause and restarted in onResume.
 */
package com.elraro.themissing;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

public class Screen16 extends Activity
{
	ImageView nextImageView;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.screen16);
       
       SharedPreferences preferences=this.getSharedPreferences("MyPref", MODE_PRIVATE);
	   SharedPreferences.Editor editor=preferences.edit();
	   editor.putString("lastactivity","com.elraro.themissing.Screen16");
	   // commit is synchronous, so the saved name is written before any tap can finish the page.
	   editor.commit();
       
	   nextImageView = (ImageView)this.findViewById(R.id.nextimageview);
       
       nextImageView.setOnClickListener(new View.OnClickListener() {
           public void onClick(View arg) {
               SpashScreen.clickmediaPlayer.start();
               Intent intent = new Intent(Screen16.this, MapActivity.class);             
               Screen16.this.startActivity(intent);
               Screen16.this.finish();
           }
       });
       
    }
	
	@Override
	public void onLowMemory() { 
	    super.onLowMemory();
	    // Only a hint to the runtime to collect garbage.
	    System.gc();
	}
	
	@Override
	protected void onPause() {
	    super.onPause();
	    Log.i("System out", "onPause");
	   // The player is null until SpashScreen has created it in this process.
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
