/*
 * Records itself as "lastactivity" in "MyPref", then shows a WebView that loads the bundled
 * form_480_320.html page from the app's assets. Like the numbered screens, it pauses SpashScreen's
 * static background player in onPause and restarts it in onResume.
 */
package com.elraro.themissing;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.widget.ImageView;

public class SubscribeActivity extends Activity
{
	ImageView nextImageView;
	@Override
    protected void onCreate(Bundle savedInstanceState) 
    {
       super.onCreate(savedInstanceState);
       
       SharedPreferences preferences=this.getSharedPreferences("MyPref", MODE_PRIVATE);
	   SharedPreferences.Editor editor=preferences.edit();
	   editor.putString("lastactivity","com.elraro.themissing.SubscribeActivity");
	   editor.commit();
	   
       setContentView(R.layout.subscribewebview);
       WebView webView=(WebView)this.findViewById(R.id.webview);
       webView.loadUrl("file:///android_asset/form_480_320.html");
       
       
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
