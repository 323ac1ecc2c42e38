package com.cyvatix.base.thirdparty.pocketsphinx;

import android.os.Bundle;

/**
 * Callbacks for PocketSphinx recognition events.
 * 
 */

public interface RecognitionListener {

  /**
   * Called when partial results are generated.
   */
  void onPartialResults(Bundle b);

  /**
   * Called with the final recognition result.
   */
  void onResults(Bundle b);

  /**
   * Called when an error occurs
   */
  void onError(int err);

}
