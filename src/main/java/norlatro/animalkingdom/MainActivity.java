/*
 * Shows a swipeable deck of picture cards for one category, chosen by the "category" extra, with
 * optional sound, shuffling and timed autoplay read from shared preferences. onCreate copies the
 * category's names from MyConstants into pictureDB and appends a copy of the first name.
 * showFlashcards then builds one MainActivity_Fragment per name and hands them to the pager. Page
 * changes, taps, resume and the autoplay timer all go through playMedia, which calls stopPlaying
 * to release the previous player before creating a new one. Leaving by the home icon goes through
 * an interstitial ad when one has loaded, and closing that ad opens the dashboard.
 */
package norlatro.animalkingdom;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

@SuppressWarnings("deprecation")
public class MainActivity extends FragmentActivity  {
		
	//variables 
	TextView header_name;
	Typeface face;
	/**
	 * Autoplay cursor for the next page RemindTask will show; onPageSelected also resets it to the
	 * selected page.
	 */
	int currentPage;
	String categoryClicked;
	/**
	 * Application context set in onCreate, used for assets, the audio service and loading the
	 * animation.
	 */
	private static Context context;
	/**
	 * Last page the pager selected; onResume replays it, so returning from Settings repeats the
	 * current card's sound.
	 */
	int myIndex;
	MediaPlayer mMediaPlayer;
	/**
	 * Card names for the category, with the first name repeated at the end; index i matches pager
	 * page i.
	 */
	ArrayList<String> pictureDB;
	SmoothViewPager viewPager;
	/**
	 * Index of the repeated last card, e.g. 26 for the 27 entries built from the 26 Animals ABC
	 * names.
	 */
	int MAX_CARDS;
	int currentVolume;
	MyPageAdapter pageAdapter;
	Animation scale_anim;
	/**
	 * Autoplay timer; a cancelled Timer cannot be rescheduled, so pageSwitcher creates a new one
	 * on each call.
	 */
	Timer timer = null;
	ImageView header_homeiv;
	//Interstital ads
	private InterstitialAd mInterstitialAd;	
	AdView adView;
	//Toast
	Toast toast = null;
	//preferences
	String autoplay_prefs;
	String interval_prefs;
	String random_prefs;
	String speaker;
	
	MyConstants db;
	
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	         setContentView(R.layout.main);
	         	
	         context = this.getApplicationContext();         
	         face = Typeface.createFromAsset(context.getAssets(), MyConstants.APP_FONT);
	         Intent intent = this.getIntent();
	         db = new MyConstants();
	         categoryClicked = intent.getStringExtra("category");     
	         //controlling the volume of Music Stream volume
	         this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	         
	         //insert the elements in the Array List from our given database
	         pictureDB = new ArrayList<String>(Arrays.asList(db.fullDB.get(categoryClicked)));
	         insertLastElement();
	         
	         MAX_CARDS = pictureDB.size() - 1;
	         
	         //load random preference and take action if it is true or not
	         random_prefs = LoadPreferences("random_prefs");
	         // Only the cards before the repeat are shuffled, and the repeat is then set to the
	         // new first card, so the rebuild at index MAX_CARDS still shows the same card.
	         if (random_prefs != null && random_prefs.equals("true")){
	        	 long seed = System.nanoTime();
	        	 Collections.shuffle(pictureDB.subList(0, MAX_CARDS), new Random(seed));
	        	 pictureDB.set(MAX_CARDS, pictureDB.get(0));
	         }
	         
	         mMediaPlayer=new MediaPlayer(); 
	         scale_anim = AnimationUtils.loadAnimation(context, R.anim.scale);
	         
	         //show ads on passing activity
	         showAds();
	       
	         TextView header_title = (TextView)findViewById(R.id.header_name);
	         header_title.setText(categoryClicked);
	         header_title.setTypeface(face);

	         header_homeiv = (ImageView)findViewById(R.id.header_leftiv);
	         header_homeiv.setVisibility(View.VISIBLE);
			 // With an ad loaded, closing it runs onAdClosed, which opens the dashboard; without
			 // one, MainActivity.super calls FragmentActivity's own back handling directly.
			 header_homeiv.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 if (mInterstitialAd.isLoaded()) {
		                    mInterstitialAd.show();
		             } else {
		            	 MainActivity.super.onBackPressed();
		             }            		        
				 }
			 }
			 );
			 
		     ImageView settingsIcon = (ImageView)findViewById(R.id.header_rightiv);
		     settingsIcon.setImageResource(R.drawable.settings_icon);   
			 settingsIcon.setOnClickListener(new View.OnClickListener() {
					 @Override
					 public void onClick(View v) {
						 	// The constant is used as an intent action string here, not as a class
						 	// reference.
						 	Intent intent = new Intent(MyConstants.CLASS_SETTINGSACTIVITY);
		    				startActivity(intent);		            		        
					 }
				 }
				 );

		     // Runs after any shuffle, since the pages are built from pictureDB's current order.
		     showFlashcards();
		     
		     // mInterstitialAd is assigned here at the end of onCreate; the home-icon listener
		     // reads it only on a click, which comes later.
		     createInterstitialAd();
	    }

		//repeat the first card at the end so the pager can wrap around
		private void insertLastElement() {	
			// When shuffling is on, onCreate overwrites this copy with the new first name.
			pictureDB.add(pictureDB.get(0));         
		}
		
		/**
		 * Requests one interstitial; its listener acts only on close, opening the dashboard and
		 * finishing this activity so back does not return to the deck.
		 */
		private void createInterstitialAd() {
	               mInterstitialAd = new InterstitialAd(this);
	               mInterstitialAd.setAdUnitId(getResources().getString(R.string.inter_admob_id));
	               AdRequest.Builder adRequestBuilder = new AdRequest.Builder();
	               mInterstitialAd.setAdListener(new AdListener() {
	                       @Override
	                       public void onAdLoaded() {
	                       }
	               
	                       @Override
	                       public void onAdClosed() {
	  			               Class ourClass = null;
	  					      	try {
	  							    // The dashboard activity is located by its fully qualified
	  							    // class name from MyConstants.
	  							    ourClass = Class.forName(MyConstants.CLASS_DASHBOARDACTIVITY);
	  							} 
	  							catch (ClassNotFoundException e) {
	  								e.printStackTrace();
	  							}
				    			Intent myIntent = new Intent(MainActivity.this, ourClass);
				    			startActivity(myIntent);
				    			finish();    	                    	                       
	                       }
	       		});		        
	               mInterstitialAd.loadAd(adRequestBuilder.build());
	       }
		
		
		/**
		 * Loads a banner into the layout's adView; onResume, onPause and onDestroy pass the
		 * lifecycle on to it.
		 */
		private void showAds() {
	            adView = (AdView) findViewById(R.id.adView);
	            AdRequest adRequest = new AdRequest.Builder().build();
	            adView.loadAd(adRequest);
	
	    }
	    
		//check current Music Volume 
	    private int checkMusicVolume() {
		        AudioManager manager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		        return manager.getStreamVolume(AudioManager.STREAM_MUSIC);
	    }
		
		 //display flashcards dynamically
	    public void showFlashcards(){
			       	
	    	 // Both cursors restart at the first card each time the deck is built.
	    	 currentPage=0;
		     myIndex = 0;
	    	 
	    	 //load autoplay preferences
	         autoplay_prefs = LoadPreferences("autoplay");
	         //load interval preferences
	         interval_prefs = LoadPreferences("interval");
	         
	    	Log.v("Category Clicked", categoryClicked);
	    	List<Fragment> fragments = getFragments();

			pageAdapter = new MyPageAdapter(getSupportFragmentManager(), fragments);
			viewPager = (SmoothViewPager) findViewById(R.id.main_viewpager);
			
			// Keeps two pages on each side of the current one alive in the pager.
			viewPager.setOffscreenPageLimit(2);
			viewPager.setAdapter(pageAdapter); 	
			PageListener pageListener = new PageListener();
			viewPager.setOnPageChangeListener(pageListener);	
			//setting tap gesture
			final GestureDetector tapGestureDetector = new GestureDetector(this, new TapGestureListener());
			// The detector only observes touches; returning false lets the pager still handle
			// swipes.
			viewPager.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					tapGestureDetector.onTouchEvent(event);
					return false;
				}
			});				  	
			
			// interval must hold a whole number of seconds, since Integer.parseInt throws
			// NumberFormatException on anything else, including an empty string.
			if (autoplay_prefs!=null && autoplay_prefs.equals("true")) {
				pageSwitcher(Integer.parseInt(interval_prefs));
			}
			
			// Plays the first card; onResume then plays myIndex, also 0, and the stopPlaying call
			// inside playMedia ends the earlier clip first.
			playMedia(0);						     	
      
		}
	    
	    //provide fragments dynamically to viewpager
	    private List<Fragment> getFragments() {
		   
		    List<Fragment> fList = new ArrayList<Fragment>();
		    String picture_book,picture_book_text;
		    Log.v("categoryClicked", categoryClicked);
		    	for (int i = 0; i < pictureDB.size(); i++) {
	     		    picture_book_text = pictureDB.get(i);
	     		    // Capitalises the first letter for the caption, e.g. "bear" becomes "Bear".
	     		    picture_book_text = Character.toString(picture_book_text.charAt(0)).toUpperCase() + picture_book_text.substring(1);
	     		   	picture_book = pictureDB.get(i);
	     		   	//parsing picture_book_text
	     		   if (categoryClicked.equals("Animals ABC")) {
	     			   picture_book_text ="";
	     		   }
	     		   else if (categoryClicked.equals("Animal Rhymes")) {
	     			   Log.v("I: "+i, "ss"+pictureDB.size());
	     			   // animal_rhymesText has 11 entries for the 10 rhymes plus the repeated
	     			   // card, so index i stays in range.
	     			   Log.v("I: "+i, MyConstants.animal_rhymesText[i]);
	     			   picture_book_text = "";
	     		   }
	   
	     		   //parsing picture_book_drawable
	     		   if(categoryClicked.equals("Animals Sounds")){
	     			   // Sound categories borrow picture drawables under other prefixes, e.g.
	     			   // "lion" in Animals Sounds becomes "favoriteanimals_lion".
	     			   picture_book="favoriteanimals_" + picture_book;
	     		   }
	     		   else if (categoryClicked.equals("Birds Sounds")) {
	     			   picture_book="birds_" + picture_book;
	     		   }
	     		   else {
	     			   // Other categories prefix the title without spaces, lower-cased: "Favorite
	     			   // Birds" and "owl" give "favoritebirds_owl".
	     			   picture_book = categoryClicked.replace(" ", "") + "_" + picture_book;  
	     			   picture_book = picture_book.toLowerCase();
	     		   }
			   fList.add(MainActivity_Fragment.newInstance(picture_book,picture_book_text));
		    	}		   

		    return fList;
		}
	    
	    
	    //play media asset using media player
	   private void playMedia(int position){
		   
        // Read on every call, so a change made in Settings takes effect on the next card.
        speaker = LoadPreferences("speaker");

	   
    	if (speaker != null && speaker.equals("true")) {
		        	//check current music volume
			        int currentVolume = checkMusicVolume();
			        if (currentVolume==0){
					        //if toast is null or not visible then create it.				        
			        		if (toast == null || toast.getView().getWindowVisibility()!=View.VISIBLE) {
					        	toast = Toast.makeText(getApplicationContext(),"Please turn the Volume Up", Toast.LENGTH_SHORT);	    
							    toast.show();	    
			        		}			        	
			        }
					// Any exception from resource lookup or playback is caught below and printed,
					// and the card stays silent.
					try {							
								String play_track = pictureDB.get(position);
								// The track name is the title without spaces, lower-cased, plus
								// the card name, e.g. "Animals Sounds" and "cat" give
								// "animalssounds_cat".
								play_track = categoryClicked.replaceAll(" ", "")+"_"+play_track;
								play_track = play_track.toLowerCase();		
								Log.v("play_track", play_track);
								// Releases the previous player first so only one clip plays at a
								// time.
								stopPlaying();
					            int resID=getResources().getIdentifier(play_track , "raw", getPackageName());
					            mMediaPlayer=MediaPlayer.create(this, resID);
					            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
					            mMediaPlayer.setLooping(false);
					            mMediaPlayer.start();
					       
					            //on completion of first clip play the second sound
					            if (categoryClicked.equals("Animals Sounds") || categoryClicked.equals("Birds Sounds")) {
					            	
					            	mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					            	    @Override
					            	    public void onCompletion(MediaPlayer arg0) {
					            	    	stopPlaying();
											String sound_track = pictureDB.get(position);
											// The second clip adds an "s_" prefix: "s_Animals
											// Sounds_cat" becomes "s_animalssounds_cat" once
											// spaces are removed and the case lowered.
											sound_track = "s_"+categoryClicked +"_"+ sound_track;
											sound_track = sound_track.replace(" ", "").toLowerCase();
											Log.v("Cateogry", sound_track);
										    try {	
								                int resID=getResources().getIdentifier(sound_track , "raw", getPackageName());
								                mMediaPlayer=MediaPlayer.create(getApplicationContext(), resID);
								                mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
								                mMediaPlayer.setLooping(false);
								                mMediaPlayer.start();	
											}
									        catch (Exception ex) {
									          ex.printStackTrace();
									       }					
					            	    }

									});											            	
					            }	
								}
								catch (Exception ex) {
							          ex.printStackTrace();
								 }	 
        }	   

	   }

	   /**
	    * Stops and releases the current player and clears the field, so repeat calls do nothing
	    * until playMedia creates another.
	    */
	   private void stopPlaying() {
		   if (mMediaPlayer != null) {
				 mMediaPlayer.stop();
				 mMediaPlayer.release();
				 mMediaPlayer = null;
				 }
	   }
	   
	   @Override
		 public void onResume() {	
			  // Replays the last selected card, e.g. after coming back from Settings.
			  playMedia(myIndex);   
			  if (adView != null) {
			        	adView.resume();
			  }
			  Log.v("Checking here", "Coming here");   
			  super.onResume();
		 }
	   
	   @Override
		public void onPause() {
		   // Releases audio and cancels autoplay while hidden; onWindowFocusChanged starts a new
		   // timer when focus returns.
		   stopPlaying();
		   if (adView != null) {
			   	adView.pause();
		   }
		   //destroy timer
		   if (timer!=null){
			   timer.cancel();   
		   }
		   super.onPause();
		}

	   @Override
		public void onDestroy()
		{
		   stopPlaying();
		   if (adView != null) {
			   	adView.destroy();
		   }
		   //destroy timer
		   if (timer!=null){
			   timer.cancel();   
		   }
			super.onDestroy();
		}

	    //auto-switch pages if autoplay is set in preferences
	    public void pageSwitcher(int seconds) {
		          // Cancels any running timer first so two timers do not advance the pager
		          // together.
		          if (timer!=null) {
		        	  timer.cancel();
		          }
		          timer = new Timer(); 
		          // The first tick fires at once, then one follows every seconds*1000 ms, e.g. an
		          // interval of 5 gives 5000 ms.
		          timer.scheduleAtFixedRate(new RemindTask(),0, seconds * 1000);       
	    }
	    
	    //page listener 
	    private class PageListener extends ViewPager.SimpleOnPageChangeListener {  
	      @Override
	      public void onPageSelected(int position) {
	    	  // myIndex and currentPage both follow the selected page, so resume and autoplay
	    	  // continue from here.
	    	  myIndex = position;
	    	  currentPage = position;
	    	  playMedia(position);
	    	  //on the repeated last card, rebuild the pager to start over
	    	  if (currentPage == MAX_CARDS) {
		        	 // Setting a new adapter returns the pager to page 0, which shows the same
		        	 // name as the repeated last card, so the deck loops.
		        	 currentPage = 0;
		        	 List<Fragment> fragments = getFragments();
		        	 pageAdapter = new MyPageAdapter(getSupportFragmentManager(), fragments);
		        	 viewPager = (SmoothViewPager) findViewById(R.id.main_viewpager);
		        	 viewPager.setAdapter(pageAdapter);
		          }
	     }
	   }      
	    
	 //Page Adapter 
	 private class MyPageAdapter extends FragmentPagerAdapter {  
	        /**
	         * The fragments are built in advance by getFragments; getItem returns those instances
	         * by position.
	         */
	        private List<Fragment> fragments;
	
		    public MyPageAdapter(FragmentManager fm, List<Fragment> fragments) {                       
		           super(fm);
		           this.fragments = fragments;
		    }
	
		    @Override
		    public Fragment getItem(int position) {
		          return this.fragments.get(position);
	     }
	     @Override
	     public int getCount()
	     {
	    	 return this.fragments.size();
	     }
	     
	 }
	 
	 //timer for page switching
	 class RemindTask extends TimerTask {          
	   @Override
	   public void run() {
		     // The timer runs on its own thread, so the pager is moved on the UI thread.
		     runOnUiThread(new Runnable() {
		            @Override
		            public void run() {               
			               // Each tick shows currentPage and then advances it; a cursor past
			               // pictureDB.size() sends the pager back to page 0.
			               if (currentPage > pictureDB.size()) { 	           
				               currentPage = 0;
				               viewPager.setCurrentItem(0);
			               }
			               else{        
				               viewPager.setCurrentItem(currentPage);
				               currentPage++;
			               }
		         }
		    });
	   }
	 }
	 	   
	    //when window is in focus
	    @Override
	    public void onWindowFocusChanged(boolean hasFocus) { 
	         super.onWindowFocusChanged(hasFocus);  
	         if (hasFocus && autoplay_prefs!=null && autoplay_prefs.equals("true")) {
	         	// Steps back one because each tick shows currentPage and then increments it; since
	         	// the first tick is immediate, the card last reached is shown again instead of one
	         	// being skipped.
	         	currentPage--;	 
	         	pageSwitcher(Integer.parseInt(interval_prefs));            
	         }
	  } 	
	   
	  //Save Preferences
	  public void SavePreferences(String key, String value){
		   SharedPreferences sharedPreferences = getSharedPreferences(MyConstants.SP_KEY, Context.MODE_PRIVATE);
		   SharedPreferences.Editor editor = sharedPreferences.edit();
		   editor.putString(key, value);
		   // commit writes synchronously before returning.
		   editor.commit();
     }

	  //Load Preferences
	  public String LoadPreferences(String key){
		   // Both preference methods use the private file named by MyConstants.SP_KEY; a missing
		   // key returns an empty string.
		   SharedPreferences sharedPreferences = getSharedPreferences(MyConstants.SP_KEY, Context.MODE_PRIVATE);
		   return sharedPreferences.getString(key, "");
     }
	  
 	  //private class for tap listener
	  private class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
		    @Override
		    public boolean onSingleTapConfirmed(MotionEvent e) {
		    	// Only when autoplay is off, a confirmed single tap pulses the pager with the
		    	// scale animation and replays the current card.
		    	if (autoplay_prefs!=null && !autoplay_prefs.equals("true")) {
		    		viewPager.startAnimation(scale_anim);
	    			playMedia(currentPage);
		    	}
				return false;
		      }
	  }
}
