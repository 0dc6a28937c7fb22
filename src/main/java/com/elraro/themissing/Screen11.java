/*
 * Records itself as "lastactivity" in "MyPref", then waits for a tap on the next image. That tap
 * plays the click sound and replaces this page with Screen12. It pauses SpashScreen's static
 * background player in onPause and restarts it in onResume if it is stopped.
 */
package com.elraro.themissing;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

public class Screen11 extends Activity
{
	ImageView nextImageView;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.screen11);
       
       SharedPreferences preferences=this.getSharedPreferences("MyPref", MODE_PRIVATE);
	   SharedPreferences.Editor editor=preferences.edit();
	   // commit writes synchronously, so the saved page name is stored before the user can leave.
	   editor.putString("lastactivity","com.elraro.themissing.Screen11");
	   editor.commit();
	   
	   
       nextImageView = (ImageView)this.findViewById(R.id.nextimageview);
       
       nextImageView.setOnClickListener(new View.OnClickListener() {
           public void onClick(View arg) {
               SpashScreen.clickmediaPlayer.start();
               Intent intent = new Intent(Screen11.this, Screen12.class);             
               Screen11.this.startActivity(intent);
               // Finishing drops this page from the back stack.
               Screen11.this.finish();
           }
       });
    }
	
	
	@Override
	public void onLowMemory() { 
	    super.onLowMemory();
	    // Only asks the VM to collect; it may not free anything.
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
