/*
 * Saves "com.elraro.themissing.Screen12" as the last page in "MyPref" and links the next image to
 * Screen13. The tap plays the click sound first and finishes this page so Back does not return
 * here. Background music from SpashScreen's static player follows the page's visibility: paused in
 * onPause, started again in onResume.
 */
package com.elraro.themissing;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

public class Screen12 extends Activity
{
	ImageView nextImageView;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.screen12);
       
       SharedPreferences preferences=this.getSharedPreferences("MyPref", MODE_PRIVATE);
	   SharedPreferences.Editor editor=preferences.edit();
	   editor.putString("lastactivity","com.elraro.themissing.Screen12");
	   editor.commit();
	   
	   
       nextImageView = (ImageView)this.findViewById(R.id.nextimageview);
       
       nextImageView.setOnClickListener(new View.OnClickListener() {
           public void onClick(View arg) {
               // clickmediaPlayer is used without a null check, so SpashScreen must have created
               // it earlier in the process.
               SpashScreen.clickmediaPlayer.start();
               Intent intent = new Intent(Screen12.this, Screen13.class);             
               Screen12.this.startActivity(intent);
               Screen12.this.finish();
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
	   // The static player is null until SpashScreen has run.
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
