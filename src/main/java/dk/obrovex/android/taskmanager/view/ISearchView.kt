package dk.obrovex.android.taskmanager.view

import android.content.Intent
import android.content.pm.PackageManager
import android.speech.RecognizerIntent
import android.view.MenuItem
import android.view.inputmethod.InputMethodManager

import com.arlib.floatingsearchview.FloatingSearchView

import dagger.Lazy

import dk.obrovex.android.taskmanager.R
import dk.obrovex.android.taskmanager.utils.TaskManagerLogger

import eu.davidea.flexibleadapter.FlexibleAdapter

/**
 * This interface is used to create a common ui behaviour for all
 * activities that uses the search functionality
 */
interface ISearchView {
  val searchView: FloatingSearchView?

  /**
   * This method is used to initialize the search view and
   * sets specific behaviours that this view should have.
   * @param ime Lazy instance of an [InputMethodManager]
   * @param adapter Adapter that was assigned to the [RecyclerView.Adapter]
   * which will be filtered if the search text was changed
   * @param onStartVoiceSearch Callback that will be called if the search view's
   * voice input was selected. The second parameter is a static
   * requestCode which has to be passed to the [Intent]
   */
  fun initializeSearchView(
    ime: Lazy<InputMethodManager>,
    adapter: FlexibleAdapter<*>,
    onStartVoiceSearch: (Intent, requestCode: Int) -> Unit
  ) {
    searchView?.setOnFocusChangeListener(object : FloatingSearchView.OnFocusChangeListener {
      override fun onFocusCleared() {
        // The input method manager is first obtained from the Lazy here, when the field loses
        // focus.
        ime.get().hideSoftInputFromWindow(searchView?.windowToken, 0)
      }

      override fun onFocus() {

      }
    })

    searchView?.setOnMenuItemClickListener(object : FloatingSearchView.OnMenuItemClickListener {
      override fun onActionMenuItemSelected(item: MenuItem) {
        // This item exists only when prepareVoiceInput found a speech recognizer.
        if (item.itemId == R.id.workCreatorVoice) {
          val intent = Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
          intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
          // The fixed request code lets onVoiceSearchResult pick this answer out from other
          // activity results.
          onStartVoiceSearch(intent, SPEECH_REQUEST_RESULT_ID)
        }
      }
    })

    searchView?.setOnQueryChangeListener(object : FloatingSearchView.OnQueryChangeListener {
      override fun onSearchTextChanged(oldQuery: String, newQuery: String) {
        // Filters again only when the query differs from the current filter, avoiding repeated
        // passes over unchanged items.
        if(adapter.hasNewFilter(newQuery)) {
          adapter.setFilter(newQuery)
          adapter.filterItems()
        }
      }
    })
  }

  /**
   * This method is used to check if a result from [RecognizerIntent]
   * has the [SPEECH_REQUEST_RESULT_ID] requestCode, and if so, sets the
   * recognized phrase as the search text of the [searchView] and logs it.
   * @param requestCode For comparing with the requestCode id
   * @param data [Intent] from the last call that came from the user input
   * @param logger Logger to log any occurred voice_search
   * @return true if the requestCode matched and a phrase was recognized,
   * otherwise false.
   */
  fun onVoiceSearchResult(
    requestCode: Int,
    resultCode: Int,
    data: Intent?,
    logger: TaskManagerLogger
  ): Boolean {
    when(requestCode){
      SPEECH_REQUEST_RESULT_ID -> {
        // Uses the first, most confident result. Returns false when there is no data or no results
        // list.
        val phrase = data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull() ?: return false
        searchView?.setSearchFocused(true)
        searchView?.setSearchText(phrase)
        logger.answersLogCustom("voice_search", arrayListOf(Pair("phrase", phrase)))
        return true
      }
    }

    return false
  }

  fun prepareVoiceInput(packageManager: PackageManager){
    // The voice menu is inflated only if some activity handles speech recognition, so the voice
    // item never starts an intent with no handler.
    val hasVoiceInput = packageManager.queryIntentActivities(
      Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH),
      0
    ).isNotEmpty()

    if(hasVoiceInput)
      searchView?.inflateOverflowMenu(R.menu.voice_input_menu)
  }

  companion object {
    /**
     * Must differ from the host's other request codes, or their results would be taken as voice
     * searches.
     */
    const val SPEECH_REQUEST_RESULT_ID: Int = 202
  }
}
