/*
 * Holds the fully qualified activity class names, the preferences file key, asset font paths and
 * the card name lists for each category. Each new instance fills fullDB so that a dashboard title
 * maps to its list, and MainActivity builds its deck from fullDB.get with the "category" extra.
 * Card names are lowercase without spaces because they are joined into drawable and raw resource
 * names.
 */
package norlatro.animalkingdom;

import java.util.HashMap;

public class MyConstants {

	public static final String APP_NAME = "norlatro.animalkingdom";
	
	/**
	 * Each class name is the package plus a simple name, e.g. norlatro.animalkingdom.Dashboard;
	 * MainActivity passes the dashboard one to Class.forName and uses the settings one as an
	 * intent action.
	 */
	public static final String CLASS_DASHBOARDACTIVITY = APP_NAME + ".Dashboard";
	public static final String CLASS_MAINACTIVITY = APP_NAME + ".MainActivity";
	public static final String CLASS_MOREAPPSACTIVITY = APP_NAME + ".MoreApps";	
	public static final String CLASS_SETTINGSACTIVITY = APP_NAME + ".Settings";
	
	/**
	 * Name of the private SharedPreferences file that MainActivity reads and writes.
	 */
	public static final String SP_KEY = "Norlatro_AnimalKingdom";
	public static final String DEV_ID = "Norlatro";
	/**
	 * Paths inside the assets folder: APP_FONT for the header title, APP_TEXTFONT for card
	 * captions.
	 */
	public static final String APP_FONT = "fonts/Hobo.ttf";    
	public static final String APP_TEXTFONT = "fonts/Gabriela-Regular.ttf";
    
	    /**
	     * One name per letter of the alphabet, 26 in all; the ABC deck uses them as drawable
	     * suffixes such as "animalsabc_zebra".
	     */
	    static String[] animals_abc = {
	    							"alligator",
	    							"bear",
	    							"cow",
	    							"deer",
	    							"elephant",
	    							"fox",
	    							"giraffe",
	    							"hedgehog",
	    							"iguana",
	    							"jellyfish",
	    							"kangaroo",
	    							"lion",
	    							"monkey",
	    							"numbat",
	    							"owl",
	    							"penguin",
	    							"quail",
	    							"raccoon",
	    							"sheep",
	    							"tiger",
	    							"unicorn",
	    							"vampirebat",
	    							"whale",
	    							"xrayfish",
	    							"yak",
	    							"zebra"
			        	            }; 
	    /**
	     * Ten rhyme keys; their pictures resolve as "animalrhymes_" plus the key.
	     */
	    static String[] animal_rhymes = {
	    	"baabaablacksheep",
			"fivelittlemonkeys",
			"gooseygoosey",
			"heydiddlediddle",
			"oldmacdonald",
			"onetwobuckle",
			"piggyontherailway",
			"pussycat",
			"threeblindmice",
			"twolittledickie",
	    };	    
	    
	    static String [] animal_rhymesText = {
	    	"Black Sheep",
	    	"Five Little Monkeys",
	    	"Goosey Goosey",
	    	"Hey Diddle",
	    	"Old Mcdonald",
	    	"One Two Buckle",
	    	"Piggy On the Railway",
	    	"Pussy Cat",
	    	"Three Blind Mice",
	    	"Two Little Ducky",
	    	"Baa Baa black sheep"
	    };
	    
	    /**
	     * Favorite Animals list; Animals Sounds cards also draw their pictures from the
	     * "favoriteanimals_" drawables.
	     */
	    static String[] favorite_animals = {"bear",
	    								"buffalo",
								        "camel",
								        "cat",
								        "cheetah",
								        "cow",
								        "deer",
								        "dog",
								        "donkey",
								        "elephant",
								        "fox",
								        "giraffe",
								        "goat",
								        "horse",
								        "kangaroo",
								        "lion",
								        "monkey",
								        "pig",
								        "rabbit",
								        "sheep",
								        "tiger",
								        "zebra"
									        	            }; 
	    static String[] favorite_birds = {
								    	"bat",
								    	"canary",
								    	"crow",
								    	"dove",
								    	"duck",
								    	"eagle",
								    	"kingfisher",
								    	"ostrich",
								    	"owl",
								    	"parrot",
								    	"peacock",
								    	"penguin",
								    	"seagull",
								    	"vulture",
								    	"woodpecker"
								        	            }; 
	    static String[] animals_sounds = {
								        	"alligator",
								        	"bear",
								        	"buffalo",
								        	"camel",
								        	"cat",
								        	"cheetah",
								        	"cow",
								        	"deer",
								        	"dog",
								        	"donkey",
								        	"elephant",
								        	"fox",
								        	"goat",
								        	"gorilla",
								        	"lion",
								        	"pig",
								        	"rabbit",
								        	"sheep",
								        	"tiger",
								        	"wolf",
								        	"zebra"
									        	            }; 
	    /**
	     * Names in the sound categories also serve as raw resource suffixes, e.g.
	     * "birdssounds_owl" followed by "s_birdssounds_owl".
	     */
	    static String[] birds_sounds = {
								        "albatross",
										"bat",
										"bluejay",
										"canary",
										"crow",
										"dove",
										"duck",
										"eagle",
										"finch",
										"goose",
										"hen",
										"hummingbird",
										"kingfisher",
										"ostrich",
										"owl",
										"parrot",
										"peacock",
										"seagull",
										"sparrow"
									        	            }; 
	    static String[] moreapps_items = {
	    									"animalsabc", 
							        		"animalsounds",
							        		"my_first_flashcards",
							        		"nurseryrhymes",
							        		"nurseryrhymes2",
							        		"more_apps"
									        	            }; 
	
	    /**
	     * An instance field in this order because the constructor reads positions 0 to 5; the
	     * titles must match the category strings MainActivity compares against.
	     */
	    String[] dashboard_items = {
	    							"Animals ABC", 
				        	        "Animal Rhymes",
				        	    	"Favorite Animals", 
				        	    	"Favorite Birds",
				        	        "Animals Sounds",
				        	     	"Birds Sounds"
		        	            }; 
	    	    
    	/**
    	 * Keyed by dashboard title; get returns null for a title not put here, so the category
    	 * extra must be one of the six.
    	 */
    	HashMap<String,String[]> fullDB = new HashMap<String,String[]>();
    	
    	MyConstants() {
    			fullDB.put(dashboard_items[0], animals_abc);
    			fullDB.put(dashboard_items[1], animal_rhymes); 
    			fullDB.put(dashboard_items[2], favorite_animals);
    			fullDB.put(dashboard_items[3], favorite_birds);
    			fullDB.put(dashboard_items[4], animals_sounds);
    			fullDB.put(dashboard_items[5], birds_sounds);
    	}    		 	
    	
	
}
