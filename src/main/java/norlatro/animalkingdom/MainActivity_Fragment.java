/*
 * Renders one flashcard page: a picture looked up by drawable name and an optional caption.
 * newInstance stores both strings in the arguments bundle, which the framework keeps when it
 * recreates the fragment, and onCreateView reads them back. onAttach loads the caption typeface
 * first, because onCreateView applies it.
 */
package norlatro.animalkingdom;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewAnimator;

public class MainActivity_Fragment extends Fragment {

  ViewAnimator viewAnimator;
  String picture;
  String picture_text;	
  Typeface face_textView;
  /**
   * Static and set from the attaching activity's application context; onCreateView uses it for the
   * package name.
   */
  private static Context context;

  public static final MainActivity_Fragment newInstance(String picture, String picture_text)
  {
	       MainActivity_Fragment f = new MainActivity_Fragment();
	       Bundle bdl = new Bundle();
	       bdl.putString("picture", picture);
	       bdl.putString("picture_text", picture_text);
	       f.setArguments(bdl);
	       return f;
  }
  
  @Override
  public void onAttach(Activity activity)
  {
	       super.onAttach(activity);
	       context = activity.getApplicationContext();
	       face_textView = Typeface.createFromAsset(context.getAssets(), MyConstants.APP_TEXTFONT);

  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
   Bundle savedInstanceState)
  {
	   picture = getArguments().getString("picture");
	   picture_text = getArguments().getString("picture_text");
	     View v = inflater.inflate(R.layout.main_fragment, container, false);

	     TextView picture_tv = (TextView) v.findViewById(R.id.picture_tv);
	     // An empty caption, as MainActivity sends for Animals ABC and Animal Rhymes cards, hides
	     // the text view.
	     if (picture_text.equals("")){
	    	 picture_tv.setVisibility(View.GONE);
	     }
	     else {
		         picture_tv.setText(picture_text);
		         picture_tv.setTypeface(face_textView);
	     } 

	     ImageView picture_img =(ImageView)v.findViewById(R.id.picture_iv);	     
	     // The name resolves by getIdentifier among drawables, e.g. "favoritebirds_owl".
	     int animals_resID=getResources().getIdentifier(picture , "drawable", context.getPackageName());
	     Bitmap icon = BitmapFactory.decodeResource(getResources(),
	    		 animals_resID);  
	     picture_img.setImageBitmap(icon);

	     return v;
  }
}
