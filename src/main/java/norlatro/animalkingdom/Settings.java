/*
 * Runs the settings screen, keeping string flags ("speaker", "random_prefs", "autoplay",
 * "interval") in one private preferences file. Each checkbox is set from its stored value and
 * writes "true" or "false" back whenever it is toggled. The interval spinner and its label are
 * visible only while autoplay is on; setAutoInterval shows them, restores the stored choice and
 * saves new choices. A banner ad loads when the screen is created, and an interstitial is loaded
 * for the home button. Leaving, whether straight from the home button or after the interstitial
 * closes, starts the Dashboard action and finishes this activity.
 */
package norlatro.animalkingdom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Settings extends Activity {
	
	/**
	 * Static; set to the application context in onCreate and used to reach the font assets.
	 */
	private static Context context;
	ImageView aboutApp;
	TextView apintervaltv;
	Spinner voice_spinner,interval_spinner;
	private InterstitialAd mInterstitialAd;
	AdView adView;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.settings);
        context = getApplicationContext();
        
        Typeface hobo = Typeface.createFromAsset(context.getAssets(), "fonts/Hobo.ttf");
		Typeface gabriela = Typeface.createFromAsset(context.getAssets(),"fonts/Gabriela-Regular.ttf");
		TextView soundtv = (TextView)findViewById(R.id.soundtv);
		soundtv.setTypeface(gabriela, Typeface.BOLD);
		
		TextView randomtv = (TextView)findViewById(R.id.randomtv);
		randomtv.setTypeface(gabriela, Typeface.BOLD);
		
		TextView autoplaytv = (TextView)findViewById(R.id.autoplaytv);
		autoplaytv.setTypeface(gabriela, Typeface.BOLD);
		
		// Must run after setContentView, because showAds looks up the AdView in the inflated
		// layout.
		showAds();
		
		apintervaltv=(TextView)findViewById(R.id.apintervaltv);
		apintervaltv.setTypeface(gabriela, Typeface.BOLD);
		
		ImageView home = (ImageView)findViewById(R.id.header_leftiv);
		home.setImageResource(R.drawable.home);
		home.setVisibility(View.VISIBLE);
   		home.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Show the interstitial if ready; otherwise go straight back to the dashboard
				if (mInterstitialAd.isLoaded()) {
					mInterstitialAd.show();
				} else {	

				Intent i = new Intent("norlatro.animalkingdom.Dashboard");
				startActivity(i);
				finish();
			}}
   			
   		});
   		
   		// mInterstitialAd is assigned here, after the home listener is built; the listener reads
   		// the field only when clicked, so it is set by then.
   		createInterstitialAd();
		
		CheckBox soundcheckbox = (CheckBox)findViewById(R.id.soundcheckbox);
		
		// A missing key reads back as an empty string, so on first launch the box starts
		// unchecked.
		String speaker=LoadPreferences("speaker");
		if(speaker!=null  && speaker.equals("true"))
			soundcheckbox.setChecked(true);
		else {
			soundcheckbox.setChecked(false);
		}
			
	   	// The listener is attached after setChecked, so restoring the saved state does not trigger
	   	// a write back to preferences.
	   	soundcheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
	      @Override
	      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	          if (isChecked)
	              SavePreferences("speaker", "true");
	          else {
	              SavePreferences("speaker", "false");
	          }
	      }
	      });
	   		
		CheckBox randomcheckbox = (CheckBox)findViewById(R.id.randomcheckbox);
		
		String random=LoadPreferences("random_prefs");
		if(random!=null  && random.equals("true")){
			randomcheckbox.setChecked(true);
		}
		else{
				randomcheckbox.setChecked(false);
		}
				
			
		randomcheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			      @Override
			      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			          if (isChecked)
			              SavePreferences("random_prefs", "true");
			          else {
			              SavePreferences("random_prefs", "false");
			          }
			      }
		});
	
		CheckBox autoplayCheckbox = (CheckBox)findViewById(R.id.autoplaycheckbox);
		interval_spinner=(Spinner)findViewById(R.id.interval_spinner);
		String autoplay=LoadPreferences("autoplay");
		if(autoplay!=null  && autoplay.equals("true")){
			autoplayCheckbox.setChecked(true);
			// Autoplay already on: setAutoInterval reveals the spinner and label and selects the
			// stored interval.
			setAutoInterval();
		}
		else	{
			autoplayCheckbox.setChecked(false);
			interval_spinner.setVisibility(View.GONE);
			apintervaltv.setVisibility(View.GONE);
		}
		
		autoplayCheckbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
		      @Override
		      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		          if (isChecked){
		        	  SavePreferences("autoplay", "true");
		        	  // Each time autoplay is turned on, the spinner listener is registered again,
		        	  // replacing the previous one, and the stored interval is reselected.
		        	  setAutoInterval();
		          }else {
		              SavePreferences("autoplay", "false");
		              interval_spinner.setVisibility(View.GONE);
		              apintervaltv.setVisibility(View.GONE);
		          }
		      }
		});
		
		TextView headertitle = (TextView)findViewById(R.id.header_name);
   		headertitle.setText("Settings");
   		headertitle.setTypeface(hobo, Typeface.BOLD);
   		
   		aboutApp = (ImageView)findViewById(R.id.header_rightiv);
   		aboutApp.setVisibility(View.GONE);
   	   		
    }
	
	/**
	 * onAdClosed finishes the home-button path: when the interstitial was shown, closing it is
	 * what opens the Dashboard.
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
				Intent i = new Intent("norlatro.animalkingdom.Dashboard");
				startActivity(i);
				finish();
			}
		});
		
		mInterstitialAd.loadAd(adRequestBuilder.build());
	}
	
    /**
     * A stored value outside "5" to "9", including the empty string for a missing key, matches no
     * branch and leaves the spinner's current selection unchanged.
     */
    public void setAutoInterval(){
    	
    	interval_spinner.setVisibility(View.VISIBLE);
		apintervaltv.setVisibility(View.VISIBLE);
		
		// Spinner positions 0..4 correspond to intervals "5".."9"
		String interval=LoadPreferences("interval");
		if(interval!=null && interval.equals("5"))
			interval_spinner.setSelection(0);
		else if(interval!=null && interval.equals("6"))
			interval_spinner.setSelection(1);
		else if(interval!=null && interval.equals("7"))
			interval_spinner.setSelection(2);
		else if(interval!=null && interval.equals("8"))
			interval_spinner.setSelection(3);
		else if(interval!=null && interval.equals("9"))
			interval_spinner.setSelection(4);
		
		interval_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// The saved value is position plus five, e.g. position 3 saves "8"; a position
				// above 4 saves nothing.
				if(position==0)
					SavePreferences("interval", "5");
				else if(position==1)
					SavePreferences("interval", "6");
				else if(position==2)
					SavePreferences("interval", "7");
				else if(position==3)
					SavePreferences("interval", "8");
				else if(position==4)
					SavePreferences("interval", "9");
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});

    }
   	
    /**
     * Writes to the same "Norlatro_AnimalKingdom" file that LoadPreferences reads; commit writes
     * synchronously, so a following LoadPreferences sees the new value.
     */
    public void SavePreferences(String key, String value) {
		SharedPreferences sharedPreferences = getSharedPreferences("Norlatro_AnimalKingdom",
				Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		editor.commit();
	}
   	 
   	 /**
   	  * Returns "" for an absent key, so callers treat a missing flag the same as "false".
   	  */
   	 public String LoadPreferences(String key){
   	        SharedPreferences sharedPreferences = getSharedPreferences("Norlatro_AnimalKingdom",
   				Activity.MODE_PRIVATE);
   			  
   			    return sharedPreferences.getString(key, "");
   	  }
   	 
   	private void showAds() {
  		adView = (AdView) findViewById(R.id.adView);
  		AdRequest adRequest = new AdRequest.Builder().build();
  		adView.loadAd(adRequest);
  	}
   	 
}
