package no.melbetra.app;

/**
 * Build settings, written by hand (there is no Android Gradle plugin to generate it). Every base URL
 * of the app's servers and of the weather forecast service points at this machine: the local
 * replacement server (stubs/localbackend), whose address the system property "melbetra.backend"
 * sets (default http://127.0.0.1:8765/). It is read once, when this class is first used.
 */
public final class BuildConfig {
  /** This build is the app's release shape: no debug-only logging. */
  public static final boolean DEBUG = false;

  public static final String BACKEND = System.getProperty("melbetra.backend", "http://127.0.0.1:8765/");

  public static final String MELBETRA_API_URL = BACKEND;   // service-a.example
  public static final String FISHFIRE_API_URL = BACKEND;   // service-b.example
  public static final String FISHUM_API_URL = BACKEND;     // service-c.example
  public static final String BACKEND_API_URL = BACKEND;    // api.backend.example
  public static final String FUNCTIONS_API_URL = BACKEND;  // cloud-functions.example
  public static final String YR_API_URL = BACKEND;         // public weather forecast service
  public static final String WEATHERBIT_API_URL = BACKEND;
  public static final String MAPBOX_API_URL = BACKEND;         // Mapbox places search
  public static final String GOOGLE_PLACES_API_URL = BACKEND;  // Google Places search
  /** The Algolia client speaks https to its own hosts: its engine must send its requests here. */
  public static final String ALGOLIA_URL = BACKEND;

  public static final String MAPBOX_TOKEN = System.getProperty("melbetra.mapboxToken", "YOUR_MAPBOX_TOKEN");
  public static final String PLACES_API_KEY = System.getProperty("melbetra.placesApiKey", "YOUR_PLACES_API_KEY");

  private BuildConfig() {}
}
