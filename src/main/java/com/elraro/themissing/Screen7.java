/*
 * Shows the screen7 layout and stores this screen as the last one seen in the "MyPref"
 * preferences. Tapping its next image plays the shared click sound and moves on to Screen9. While
 * this screen is in front, pausing it pauses the background music that SpashScreen holds
 * statically, and resuming it starts that music again.
 */
package com.elraro.themissing;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

public class Screen7 extends Activity
{
	ImageView nextImageView;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.screen7);
       
       // CommonLevel reads its clues and stage progress from this same "MyPref" file, and commit
       // writes the value synchronously before the layout is used.
       SharedPreferences preferences=this.getSharedPreferences("MyPref", MODE_PRIVATE);
	   SharedPreferences.Editor editor=preferences.edit();
	   // Saves Screen7 under "lastactivity", replacing the earlier screen name.
	   editor.putString("lastactivity","com.elraro.themissing.Screen7");
	   editor.commit();
	   
	   
       nextImageView = (ImageView)this.findViewById(R.id.nextimageview);
       
       nextImageView.setOnClickListener(new View.OnClickListener() {
           public void onClick(View arg) {
               SpashScreen.clickmediaPlayer.start();
               Intent intent = new Intent(Screen7.this, Screen9.class);             
               Screen7.this.startActivity(intent);
               // Finishing after the launch means Back from Screen9 does not return here.
               Screen7.this.finish();
           }
       });
       
    }
	
	
	@Override
	public void onLowMemory() { 
	    super.onLowMemory();
	    // System.gc only asks the runtime to collect garbage, and the runtime may do nothing.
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
	    if(!SpashScreen.mediaPlayer.isPlaying()){
	    	SpashScreen.mediaPlayer.start();
	    }
	}
	}
}
