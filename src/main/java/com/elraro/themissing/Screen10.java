/*
 * One page in a chain of numbered screens. On creation it saves its class name as "lastactivity"
 * in "MyPref". A tap on the next image plays the shared click sound and replaces this page with
 * Screen11. The background music in SpashScreen's static player pauses while the page is away and
 * restarts when it returns.
 */
package com.elraro.themissing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class Screen10 extends Activity implements View.OnTouchListener
{
	ImageView nextImageView;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
       super.onCreate(savedInstanceState);
       setContentView(R.layout.screen10);
       
       SharedPreferences preferences=this.getSharedPreferences("MyPref", MODE_PRIVATE);
	   SharedPreferences.Editor editor=preferences.edit();
	   editor.putString("lastactivity","com.elraro.themissing.Screen10");
	   editor.commit();
	   
	   
       nextImageView = (ImageView)this.findViewById(R.id.nextimageview);
       
       nextImageView.setOnClickListener(new View.OnClickListener() {
           public void onClick(View arg) {
               SpashScreen.clickmediaPlayer.start();
               Intent intent = new Intent(Screen10.this, Screen11.class);             
               Screen10.this.startActivity(intent);
               // Finishing after the start removes this page from the back stack, so Back skips
               // it.
               Screen10.this.finish();
           }
       });
       
       
    }
	
	class  CustomImageView extends ImageView
	{
		public CustomImageView(Context context)
		{
			super(context);
		}
		
	}
	
	
public boolean onTouch(View v, MotionEvent event) 
	{
		   // Returns true for every event, so a view given this listener treats each touch as
		   // consumed.
		   return true;
		} 
	
	@Override
	public void onLowMemory() 
	{ 
		super.onLowMemory();
		System.gc();
	} 
	
	
	@Override
	protected void onPause() {
	    super.onPause();
	    Log.i("System out", "onPause");
	   // The static player stays null until SpashScreen has run in this process.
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
