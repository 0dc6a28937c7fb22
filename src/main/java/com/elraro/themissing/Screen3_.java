/*
 * A three-by-three sliding-tile puzzle screen. onCreate records this screen in shared preferences
 * and shows an intro layout. After a delay, setPuzzle loads the grid, binds nine tile holders,
 * shuffles them through reset and attaches a tap handler to each cell. A tap swaps the tapped
 * cell's piece with a neighbouring cell that holds piece 8, redraws both cells through setImages
 * and calls check, which on a solved board plays a sound and opens Screen7 once it ends. The skip
 * link also opens Screen7, and the shared background player in SpashScreen is paused and resumed
 * with this screen's lifecycle.
 */
package com.elraro.themissing;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.elraro.themissing.utility.MyTextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class Screen3_ extends  Activity{
	
	/**
	 * Counts taps on any tile, whether or not the tap moves a piece; reset sets it back to zero.
	 */
	private int count=0;
	private int width;
	private int height;
	
	/**
	 * Drawable ids indexed by piece number, so a cell holding piece p shows imageArray[p].
	 */
	Integer[] imageArray;
	MyTextView skipTextView;
	/**
	 * Number of cells in the 3x3 grid; it sizes the arrays and bounds every loop over cells, the
	 * shuffle included.
	 */
	int size=9;
	/**
	 * Filled and written out only by createImageArrays.
	 */
	Bitmap[] bitmapsArray = new Bitmap[size];
	private Display display;
	private int row=3;
	private int column=3;
	/**
	 * Tile size in pixels for cutting the scaled picture, derived in onCreate from width and
	 * height.
	 */
	private int boxHeight;
	private int boxWidth;
	/**
	 * Cell i, counted row by row, as the neighbour checks in the tap handlers imply (cell 4
	 * borders 1, 3, 5 and 7). Each holder pairs a cell's ImageView with the piece it now holds
	 * (current position) and the piece it must hold when solved (original position).
	 */
	private CustomImageView[] customImageViews;
	
	/**
	 * The shuffled piece order; entry i becomes the starting piece of cell i in reset.
	 */
	private ArrayList<Integer> randomArrayList = new ArrayList<Integer>();
	private Handler handler;
	/**
	 * Kept as a field so onDestroy can release the win sound if the screen closes first.
	 */
	private MediaPlayer doorMediaPlayer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.screen3);
		// MODE_PRIVATE keeps the file to this app, and commit writes it synchronously before
		// onCreate goes on.
		SharedPreferences preferences=getSharedPreferences("MyPref", MODE_PRIVATE);
		SharedPreferences.Editor editor=preferences.edit();
		editor.putString("lastactivity", "com.elraro.themissing.Screen3_");
		editor.commit();
		
		// Fixed size rather than measured from the display. Integer division gives tiles of 800/3
		// = 266 by 480/3 = 160 pixels, which only createImageArrays uses.
		width=800;
		height=480;
		boxWidth=width/column;
		boxHeight=height/row;
		
		handler=new Handler();
		// The intro layout stays up for 3000 ms. Then setPuzzle swaps in the puzzle layout and
		// the impact sound plays, and is released once played. onDestroy drops the wait.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				setPuzzle();
				
				final MediaPlayer  mediaPlayer=MediaPlayer.create(Screen3_.this, R.raw.metal_box_impact);
				mediaPlayer.start();
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						mp.release();
					}
				});
			}
		}, 3000);
	}
	
	private void setPuzzle() {
		// Replaces the intro layout, so every findViewById below must target ids in puzzle_3_3.
		setContentView(R.layout.puzzle_3_3);
		customImageViews=new CustomImageView[size];
		RelativeLayout puzzleLayout=(RelativeLayout) findViewById(R.id.puzzlelayout);
		// Only the duration changes; the fade itself comes from the platform's stock fade_in.
		Animation myFadeInAnimation = AnimationUtils.loadAnimation(this, android.R.anim.fade_in);
		myFadeInAnimation.setDuration(2000);
		puzzleLayout.startAnimation(myFadeInAnimation);
		
		skipTextView=(MyTextView) findViewById(R.id.skiptextview);
		skipTextView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Plays the click through the static player owned by SpashScreen, which must
				// already exist by the time the skip link is tapped.
				SpashScreen.clickmediaPlayer.start();
				Log.i("System out", "On skip");
				Intent intent=new Intent(Screen3_.this,Screen7.class);
				startActivity(intent);
				// finish removes this screen from the back stack, so Back from Screen7 does not
				// return to the puzzle.
				finish();
			}
		});
		
		customImageViews=new CustomImageView[size];
		
		imageArray=new Integer[]{R.drawable.a0,R.drawable.a1,
								 R.drawable.a2,R.drawable.a3,
								 R.drawable.a4,R.drawable.a5,
								 R.drawable.a6,R.drawable.a7,
								 R.drawable.a8};
		
		
		// Each holder must exist before its ImageView is bound to it below.
		for (int i = 0; i < customImageViews.length; i++) {
			customImageViews[i]=new CustomImageView();
		}
		
		customImageViews[0].setImageView((ImageView)findViewById(R.id.ImageView01));
		customImageViews[1].setImageView((ImageView)findViewById(R.id.ImageView02));
		customImageViews[2].setImageView((ImageView)findViewById(R.id.ImageView03));
		customImageViews[3].setImageView((ImageView)findViewById(R.id.ImageView04));
		customImageViews[4].setImageView((ImageView)findViewById(R.id.ImageView05));
		customImageViews[5].setImageView((ImageView)findViewById(R.id.ImageView06));
		customImageViews[6].setImageView((ImageView)findViewById(R.id.ImageView07));
		customImageViews[7].setImageView((ImageView)findViewById(R.id.ImageView08));
		customImageViews[8].setImageView((ImageView)findViewById(R.id.ImageView09));
		
		// Runs after the views are bound because it draws images into them, and before the
		// listeners are attached, so every tap works on a board that has already been shuffled.
		reset();
	
		// Tile position 8 is the empty slot; a tapped tile swaps with it when they are neighbours.
		customImageViews[0].getImageView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				count=count+1;
				// Top-left cell: its neighbours are cell 1 to the right and cell 3 below. Only one
				// cell holds piece 8, so at most one branch runs, and a tap next to no empty cell
				// changes nothing except count.
				if(customImageViews[1].getCurrentPosition() == 8 ){
					int tempPosition=customImageViews[0].getCurrentPosition();
					customImageViews[0].setCurrentPosition(customImageViews[1].getCurrentPosition());
					customImageViews[1].setCurrentPosition(tempPosition);
					setImages(customImageViews[0], customImageViews[1]);
					// Every move ends with a solved-board check, so the win is found on the move
					// that completes it.
					check();
				}
				else if(customImageViews[3].getCurrentPosition()== 8){
					int tempPosition=customImageViews[0].getCurrentPosition();
					customImageViews[0].setCurrentPosition(customImageViews[3].getCurrentPosition());
					customImageViews[3].setCurrentPosition(tempPosition);
					setImages(customImageViews[0], customImageViews[3]);
					check();
				}
			}
		});
		
		customImageViews[1].getImageView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				count=count+1;
				// Top-middle cell: its neighbours are cells 0, 2 and 4.
				if(customImageViews[0].getCurrentPosition()==8){
					int tempPosition=customImageViews[1].getCurrentPosition();
					customImageViews[1].setCurrentPosition(customImageViews[0].getCurrentPosition());
					customImageViews[0].setCurrentPosition(tempPosition);
					setImages(customImageViews[0],customImageViews[1]);
					check();
				}
				else if(customImageViews[2].getCurrentPosition()==8){
					int tempPosition=customImageViews[1].getCurrentPosition();
					customImageViews[1].setCurrentPosition(customImageViews[2].getCurrentPosition());
					customImageViews[2].setCurrentPosition(tempPosition);
					setImages(customImageViews[1],customImageViews[2]);
					check();
				}
				else if(customImageViews[4].getCurrentPosition()==8){
					int tempPosition=customImageViews[1].getCurrentPosition();
					customImageViews[1].setCurrentPosition(customImageViews[4].getCurrentPosition());
					customImageViews[4].setCurrentPosition(tempPosition);
					setImages(customImageViews[1],customImageViews[4]);
					check();
				}
				
			}
		});
		
		customImageViews[2].getImageView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				count=count+1;
				// Top-right cell: its neighbours are cells 1 and 5.
				if(customImageViews[1].getCurrentPosition()==8){
					int tempPosition=customImageViews[2].getCurrentPosition();
					customImageViews[2].setCurrentPosition(customImageViews[1].getCurrentPosition());
					customImageViews[1].setCurrentPosition(tempPosition);
					setImages(customImageViews[1],customImageViews[2]);
					check();
				}
				else if(customImageViews[5].getCurrentPosition()==8){
					int tempPosition=customImageViews[2].getCurrentPosition();
					customImageViews[2].setCurrentPosition(customImageViews[5].getCurrentPosition());
					customImageViews[5].setCurrentPosition(tempPosition);
					setImages(customImageViews[2],customImageViews[5]);
					check();
				}
			}
		});
		
		customImageViews[3].getImageView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				count=count+1;
				
				// Middle-left cell: its neighbours are cells 0, 4 and 6.
				if(customImageViews[0].getCurrentPosition()==8){
					int tempPosition=customImageViews[3].getCurrentPosition();
					customImageViews[3].setCurrentPosition(customImageViews[0].getCurrentPosition());
					customImageViews[0].setCurrentPosition(tempPosition);
					setImages(customImageViews[0],customImageViews[3]);
					check();
					
				}
				else if(customImageViews[4].getCurrentPosition()==8){
					int tempPosition=customImageViews[3].getCurrentPosition();
					customImageViews[3].setCurrentPosition(customImageViews[4].getCurrentPosition());
					customImageViews[4].setCurrentPosition(tempPosition);
					setImages(customImageViews[3],customImageViews[4]);
					check();
				}
				else if(customImageViews[6].getCurrentPosition()==8){
					int tempPosition=customImageViews[3].getCurrentPosition();
					customImageViews[3].setCurrentPosition(customImageViews[6].getCurrentPosition());
					customImageViews[6].setCurrentPosition(tempPosition);
					setImages(customImageViews[3],customImageViews[6]);
					check();
				}
				
				
			}
		});
		
		customImageViews[4].getImageView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				count=count+1;
				
				// Centre cell: its neighbours are cells 1, 3, 5 and 7. For example, if cell 4
				// holds piece 2 and cell 5 holds piece 8, a tap leaves piece 8 in cell 4 and piece
				// 2 in cell 5, and setImages redraws both.
				if(customImageViews[1].getCurrentPosition()==8){
					int tempPosition=customImageViews[4].getCurrentPosition();
					customImageViews[4].setCurrentPosition(customImageViews[1].getCurrentPosition());
					customImageViews[1].setCurrentPosition(tempPosition);
					setImages(customImageViews[1],customImageViews[4]);
					check();
					
				}
				else if(customImageViews[3].getCurrentPosition()==8){
					int tempPosition=customImageViews[4].getCurrentPosition();
					customImageViews[4].setCurrentPosition(customImageViews[3].getCurrentPosition());
					customImageViews[3].setCurrentPosition(tempPosition);
					setImages(customImageViews[4],customImageViews[3]);
					check();
				}
				else if(customImageViews[5].getCurrentPosition()==8){
					int tempPosition=customImageViews[4].getCurrentPosition();
					customImageViews[4].setCurrentPosition(customImageViews[5].getCurrentPosition());
					customImageViews[5].setCurrentPosition(tempPosition);
					setImages(customImageViews[4],customImageViews[5]);
					check();
				}
				else if(customImageViews[7].getCurrentPosition()==8){
					int tempPosition=customImageViews[4].getCurrentPosition();
					customImageViews[4].setCurrentPosition(customImageViews[7].getCurrentPosition());
					customImageViews[7].setCurrentPosition(tempPosition);
					setImages(customImageViews[4],customImageViews[7]);
					check();
				}
				
				
				
			}
		});
		
		customImageViews[5].getImageView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				count=count+1;
				
				// Middle-right cell: its neighbours are cells 2, 4 and 8.
				if(customImageViews[2].getCurrentPosition()==8){
					int tempPosition=customImageViews[5].getCurrentPosition();
					customImageViews[5].setCurrentPosition(customImageViews[2].getCurrentPosition());
					customImageViews[2].setCurrentPosition(tempPosition);
					setImages(customImageViews[2],customImageViews[5]);
					check();
					
				}
				else if(customImageViews[4].getCurrentPosition()==8){
					int tempPosition=customImageViews[5].getCurrentPosition();
					customImageViews[5].setCurrentPosition(customImageViews[4].getCurrentPosition());
					customImageViews[4].setCurrentPosition(tempPosition);
					setImages(customImageViews[5],customImageViews[4]);
					check();
				}
				else if(customImageViews[8].getCurrentPosition()==8){
					int tempPosition=customImageViews[5].getCurrentPosition();
					customImageViews[5].setCurrentPosition(customImageViews[8].getCurrentPosition());
					customImageViews[8].setCurrentPosition(tempPosition);
					setImages(customImageViews[5],customImageViews[8]);
					check();
				}
				
				
			}
		});
		
		customImageViews[6].getImageView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				count=count+1;
				
				// Bottom-left cell: its neighbours are cells 3 and 7.
				if(customImageViews[3].getCurrentPosition()==8){
					int tempPosition=customImageViews[6].getCurrentPosition();
					customImageViews[6].setCurrentPosition(customImageViews[3].getCurrentPosition());
					customImageViews[3].setCurrentPosition(tempPosition);
					setImages(customImageViews[3],customImageViews[6]);
					check();
					
				}
				else if(customImageViews[7].getCurrentPosition()==8){
					int tempPosition=customImageViews[6].getCurrentPosition();
					customImageViews[6].setCurrentPosition(customImageViews[7].getCurrentPosition());
					customImageViews[7].setCurrentPosition(tempPosition);
					setImages(customImageViews[6],customImageViews[7]);
					check();
				}
				
			}
		});
		
		customImageViews[7].getImageView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				count=count+1;
				
				// Bottom-middle cell: its neighbours are cells 4, 6 and 8.
				if(customImageViews[4].getCurrentPosition()==8){
					int tempPosition=customImageViews[7].getCurrentPosition();
					customImageViews[7].setCurrentPosition(customImageViews[4].getCurrentPosition());
					customImageViews[4].setCurrentPosition(tempPosition);
					setImages(customImageViews[4],customImageViews[7]);
					check();
					
				}
				else if(customImageViews[6].getCurrentPosition()==8){
					int tempPosition=customImageViews[7].getCurrentPosition();
					customImageViews[7].setCurrentPosition(customImageViews[6].getCurrentPosition());
					customImageViews[6].setCurrentPosition(tempPosition);
					setImages(customImageViews[7],customImageViews[6]);
					check();
				}
				else if(customImageViews[8].getCurrentPosition()==8){
					int tempPosition=customImageViews[7].getCurrentPosition();
					customImageViews[7].setCurrentPosition(customImageViews[8].getCurrentPosition());
					customImageViews[8].setCurrentPosition(tempPosition);
					setImages(customImageViews[7],customImageViews[8]);
					check();
				}
				
			}
		});
		
		customImageViews[8].getImageView().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				count=count+1;
				
				// Bottom-right cell: its neighbours are cells 5 and 7.
				if(customImageViews[5].getCurrentPosition()==8){
					int tempPosition=customImageViews[8].getCurrentPosition();
					customImageViews[8].setCurrentPosition(customImageViews[5].getCurrentPosition());
					customImageViews[5].setCurrentPosition(tempPosition);
					setImages(customImageViews[5],customImageViews[8]);
					check();
					
				}
				else if(customImageViews[7].getCurrentPosition()==8){
					int tempPosition=customImageViews[8].getCurrentPosition();
					customImageViews[8].setCurrentPosition(customImageViews[7].getCurrentPosition());
					customImageViews[7].setCurrentPosition(tempPosition);
					setImages(customImageViews[8],customImageViews[7]);
					check();
				}
				
			}
		});
	}
	
	/**
	 * Redraws only the two cells of a swap, each from the piece it now holds; the caller must
	 * update both current positions before calling.
	 */
	private void setImages(CustomImageView customImageView1,CustomImageView customImageView2) {
		customImageView1.getImageView().setImageResource(imageArray[customImageView1.getCurrentPosition()]);
		customImageView2.getImageView().setImageResource(imageArray[customImageView2.getCurrentPosition()]);
	}
	
	/**
	 * Makes cell i's target piece equal to i, then deals the shuffled pieces and draws them. It
	 * expects every holder to have its ImageView bound already.
	 */
	public  void reset(){
		count=0;
		customImageViews[0].setOriginalPosition(0);
		customImageViews[1].setOriginalPosition(1);
		customImageViews[2].setOriginalPosition(2);
		customImageViews[3].setOriginalPosition(3);
		customImageViews[4].setOriginalPosition(4);
		customImageViews[5].setOriginalPosition(5);
		customImageViews[6].setOriginalPosition(6);
		customImageViews[7].setOriginalPosition(7);
		customImageViews[8].setOriginalPosition(8);
	
		// The list must be rebuilt before the loop reads exactly size entries from it.
		generateRandomArrayList();
		for (int i = 0; i < size; i++) {
			Log.i("System out", "randomArrayList.get(i)"+String.valueOf(randomArrayList.get(i)));
			customImageViews[i].setCurrentPosition(randomArrayList.get(i));
		}
		
		customImageViews[0].getImageView().setImageResource(imageArray[customImageViews[0].getOriginalPosition()]);
		customImageViews[1].getImageView().setImageResource(imageArray[customImageViews[1].getOriginalPosition()]);
		customImageViews[2].getImageView().setImageResource(imageArray[customImageViews[2].getOriginalPosition()]);
		customImageViews[3].getImageView().setImageResource(imageArray[customImageViews[3].getOriginalPosition()]);
		customImageViews[4].getImageView().setImageResource(imageArray[customImageViews[4].getOriginalPosition()]);
		customImageViews[5].getImageView().setImageResource(imageArray[customImageViews[5].getOriginalPosition()]);
		customImageViews[6].getImageView().setImageResource(imageArray[customImageViews[6].getOriginalPosition()]);
		customImageViews[7].getImageView().setImageResource(imageArray[customImageViews[7].getOriginalPosition()]);
		customImageViews[8].getImageView().setImageResource(imageArray[customImageViews[8].getOriginalPosition()]);
		
		// These calls overwrite the images set just above, so the board shows the shuffled pieces.
		customImageViews[0].getImageView().setImageResource(imageArray[customImageViews[0].getCurrentPosition()]);
		customImageViews[1].getImageView().setImageResource(imageArray[customImageViews[1].getCurrentPosition()]);
		customImageViews[2].getImageView().setImageResource(imageArray[customImageViews[2].getCurrentPosition()]);
		customImageViews[3].getImageView().setImageResource(imageArray[customImageViews[3].getCurrentPosition()]);
		customImageViews[4].getImageView().setImageResource(imageArray[customImageViews[4].getCurrentPosition()]);
		customImageViews[5].getImageView().setImageResource(imageArray[customImageViews[5].getCurrentPosition()]);
		customImageViews[6].getImageView().setImageResource(imageArray[customImageViews[6].getCurrentPosition()]);
		customImageViews[7].getImageView().setImageResource(imageArray[customImageViews[7].getCurrentPosition()]);
		customImageViews[8].getImageView().setImageResource(imageArray[customImageViews[8].getCurrentPosition()]);
		
	}
	

	/**
	 * Builds a permutation of 0..size-1 by drawing random values and discarding repeats. The loop
	 * ends only once all size distinct values are present, so the number of draws varies from run
	 * to run. Only a board with an even number of inversions among its tiles (the empty piece 8 left
	 * out) can be slid back into order, so an odd count is made even by swapping pieces 0 and 1.
	 */
	private void generateRandomArrayList() {
		// Cleared first so that a second shuffle does not append to an old permutation and leave
		// the loop below unable to finish.
		randomArrayList.clear();
		Random rand = new Random();
		while (true) {
			// Draws from 0 to size-1 inclusive.
			int num = rand.nextInt(size);
			if (!randomArrayList.contains(num)) {
				randomArrayList.add(num);
				Log.i("System out", "num:"+num);
				if (randomArrayList.size() == size) {
					Log.i("System out", "radomarraylist: "+randomArrayList.toString());
					break;
				}
			}
		}
		// Counts pairs of pieces, other than piece 8, that stand in the wrong order. For example,
		// in 8,0,1,2,3,4,5,6,7 piece 8 comes first but is skipped, so the count is 0 and the order
		// is kept.
		int inversions = 0;
		for (int i = 0; i < size; i++) {
			for (int j = i + 1; j < size; j++) {
				// Piece 8 is the largest value, so once it is excluded as the earlier piece of a
				// pair it can never be counted as the later one either.
				if (randomArrayList.get(i) != 8 && randomArrayList.get(i) > randomArrayList.get(j)) {
					inversions++;
				}
			}
		}
		// Swapping two pieces flips the parity of the count. For example, 1,0,2,3,4,5,6,7,8 has
		// one inversion, so pieces 0 and 1 trade places and the result is 0,1,2,3,4,5,6,7,8.
		if (inversions % 2 == 1) {
			Collections.swap(randomArrayList, randomArrayList.indexOf(0), randomArrayList.indexOf(1));
		}
	}
	
	/**
	 * Returns true only when every cell holds its target piece, and stops scanning at the first
	 * cell that does not.
	 */
	private boolean check(){
		boolean winner=true;
		for (int i = 0; i < size; i++) {
			
			if(customImageViews[i].getCurrentPosition()!=customImageViews[i].getOriginalPosition()){
					winner=false;
					break;
			}
		
		}
		
		if(winner==true){
			// A new player is created on each win, and the field keeps it so that onDestroy can
			// release it.
			doorMediaPlayer=MediaPlayer.create(this, R.raw.door);
			doorMediaPlayer.start();
			// Moving to the next screen waits for the door sound to finish, so the solved board
			// stays visible until then. onDestroy releases the sound, so a screen left before
			// then opens nothing.
			doorMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				
				@Override
				public void onCompletion(MediaPlayer mp) {
					Intent intent=new Intent(Screen3_.this, Screen7.class);
					startActivity(intent);
					finish();
					
				}
			});
		
		}
		
		
		return winner;
	}
	

	
	 
	/**
	 * Scales the screen3 drawable to width by height, cuts it into a 3x3 grid of boxWidth by
	 * boxHeight tiles, and saves each tile as i.jpg in a folder named test under external storage.
	 */
	void createImageArrays() {
		Bitmap bMap = BitmapFactory.decodeResource(getResources(), R.drawable.screen3);
    	// The filter flag asks for smooth scaling while the picture is resized to 800 by 480.
    	Bitmap bMapScaled = Bitmap.createScaledBitmap(bMap,width,height, true);
    	
	    	// Tiles are cut row by row, so bitmapsArray[i] starts at column i%3 and row i/3. With
	    	// 266-pixel tiles the columns begin at x = 0, 266 and 532, which leaves the last 2
	    	// pixels of each row out.
	    	bitmapsArray[0] = Bitmap.createBitmap(bMapScaled,0, 0, boxWidth,boxHeight);
	    	bitmapsArray[1] = Bitmap.createBitmap(bMapScaled,boxWidth, 0,boxWidth,boxHeight);
	    	bitmapsArray[2] = Bitmap.createBitmap(bMapScaled,boxWidth*2, 0, boxWidth,boxHeight);
	    	bitmapsArray[3] = Bitmap.createBitmap(bMapScaled,0, boxHeight, boxWidth, boxHeight);
	    	bitmapsArray[4] = Bitmap.createBitmap(bMapScaled,boxWidth, boxHeight, boxWidth, boxHeight);
	    	bitmapsArray[5] = Bitmap.createBitmap(bMapScaled,boxWidth*2, boxHeight, boxWidth, boxHeight);
	    	bitmapsArray[6] = Bitmap.createBitmap(bMapScaled,0, boxHeight*2, boxWidth,boxHeight);
	    	bitmapsArray[7] = Bitmap.createBitmap(bMapScaled,boxWidth, boxHeight*2,boxWidth,boxHeight);
	    	bitmapsArray[8] = Bitmap.createBitmap(bMapScaled,boxWidth*2, boxHeight*2,boxWidth,boxHeight);
	    	
	    	// mkdir creates only this last folder level and returns false without throwing if that
	    	// fails.
	    	File mFolder = new File(Environment.getExternalStorageDirectory()+ File.separator+"test");
    		if(!mFolder.exists()){
    			mFolder.mkdir();
    		}
    		
	    	// Each tile is handled in its own try block, so an IOException on one file is printed
	    	// and the loop moves on to the next tile.
	    	for (int i = 0; i < size; i++) {
    			
    			File imageFile = new File(mFolder,i+".jpg");
			try {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// Quality 100 gives the least JPEG compression; the bytes are collected in memory
				// before being written to the file.
				bitmapsArray[i].compress(Bitmap.CompressFormat.JPEG, 100,bos);
			    byte[] bitmapdata = bos.toByteArray();
				imageFile.createNewFile();
				FileOutputStream fo = new FileOutputStream(imageFile);
				fo.write(bitmapdata);
				fo.flush();
				fo.close();
			} catch (IOException exception) {
				exception.printStackTrace();
			}
    	}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// A null token removes every pending callback, so a screen closed during the intro never
		// runs setPuzzle on a destroyed activity.
		handler.removeCallbacksAndMessages(null);
		if(doorMediaPlayer!=null){
			doorMediaPlayer.release();
		}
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
		if(SpashScreen.mediaPlayer!=null && SpashScreen.mediaPlayer.isPlaying()){
			SpashScreen.mediaPlayer.pause();
		
		}
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		Log.i("System out", "onResume");
		if(SpashScreen.mediaPlayer!=null && !SpashScreen.mediaPlayer.isPlaying()){
			SpashScreen.mediaPlayer.start();
		
		}
	}
}
