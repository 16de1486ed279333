/*
 * Lists the sites passed in as JSON and lets the user pick one, then opens sign-up with the chosen
 * site's country ISO code. onCreate reads the intent extras into a grouped list and a flat list.
 * It also picks between a bottom bar and a search button by site count and wires the listeners.
 * The activity is its own GetSelectLocation, so the adapters report picks back to
 * onSelectLocation. That method stores the site in preferences and drives the next button's style
 * through the view model's validateButton LiveData. Search mode hides the toolbar and main scroll
 * view and filters the flat list on each keystroke.
 */
package com.solvilin.client.view.activity

import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.TranslateAnimation
import android.widget.SearchView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.solvilin.client.R
import com.solvilin.client.data.response.City
import com.solvilin.client.data.response.SiteListRowModel
import com.solvilin.client.data.response.Sites
import com.solvilin.client.data.response.SitesListResponse
import com.solvilin.client.databinding.ActivitySitesScreenBinding
import com.solvilin.client.extensions.ColorHelper
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.hideKeyboard
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.site.SiteChildActivity
import com.solvilin.client.view.adapters.SiteListAdapter
import com.solvilin.client.view.adapters.site.AllSitesAdapter
import com.solvilin.client.view.callbacks.GetSelectLocation
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.sites.SitesViewModel
import java.util.Locale

class SitesActivity : AppCompatActivity(), GetSelectLocation {


  companion object {
    const val TAG = "SitesActivity"
  }


  private lateinit var siteListAdapter: SiteListAdapter
  private lateinit var allSitesListAdapter: AllSitesAdapter
  /**
   * Set to this in onCreate and handed to every adapter; the cancel handler also calls it directly
   * to clear the current pick.
   */
  lateinit var getSelectLocation: GetSelectLocation
  /**
   * Comes from the "siteListCount" extra, default 0; setupUI uses it to choose between search
   * button and bottom bar.
   */
  private var siteListCountValue: Int = 0
  lateinit var binding: ActivitySitesScreenBinding
  private lateinit var sitesViewModel: SitesViewModel
  /**
   * Flat site list from the JSON, used only for search; setupIntent clears it before filling so it
   * holds a single response.
   */
  var mainSiteList: ArrayList<Sites> = ArrayList()

  private var selectedSiteCountry = ""
  /**
   * Filled on each selection and sent to SignUpActivity; stays empty until a site is picked.
   */
  private var siteCountryISOCode = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivitySitesScreenBinding.inflate(layoutInflater)
    setContentView(binding.root)
    statusBarColor(this, window)
    binding.toolbar.title = ""
    setSupportActionBar(binding.toolbar)


    // Must be assigned before setupIntent, because populateData passes it to the adapter and
    // reading an unset lateinit would throw.
    getSelectLocation = this
    setupViewModel()
    // setupUI runs after this because it reads siteListCountValue, which this call sets.
    setupIntent()
    setupUI()
    setUpClickEvents()
  }

  private fun setupViewModel() {
    sitesViewModel =
      ViewModelProvider(this, MyViewModelFactory(application)).get(SitesViewModel::class.java)
    // The observer is a property initialized at construction, so it already exists when onCreate
    // registers it here.
    sitesViewModel.validateButton.observe(this, validateButtonObserver)
  }

  /**
   * true gives the contained button style, false the disabled one; the value comes from
   * sitesViewModel.validateButton calls in onSelectLocation.
   */
  private val validateButtonObserver = Observer<Boolean> {
    if (it) {
      setContainedButton(this, binding.nextBtn)
    } else {
      setDisabledButton(this, binding.nextBtn)
    }
  }

  private fun setupIntent() {
    mainSiteList.clear()
    siteListCountValue = intent.getIntExtra("siteListCount", 0)
    val siteListResponse = intent.getStringExtra("siteList")
    siteListResponse?.let {
      val type = object :
        TypeToken<SitesListResponse>() {}.type
      // An empty string is skipped, so no adapter is attached and mainSiteList stays empty.
      if (it.isNotEmpty()) {
        val data =
          Gson().fromJson<SitesListResponse>(
            it,
            type
          )
        // The response carries two shapes: grouped rows for the main list and a flat siteList for
        // search.
        val siteList: List<SiteListRowModel> = data.siteListRows
        mainSiteList.addAll(data.siteList)
        populateData(siteList)
      }
    }
  }

  private fun setupUI() {
    // The button starts disabled until a site is chosen.
    setDisabledButton(this, binding.nextBtn)

    // With 11 sites the search button shows and the bottom bar hides; with 10 or fewer it is the
    // other way round.
    if (siteListCountValue > 10) {
      binding.bottomLayout.visibility = View.GONE
      binding.searchButton.visibility = View.VISIBLE
    } else {
      binding.searchButton.visibility = View.GONE
      binding.bottomLayout.visibility = View.VISIBLE
    }
  }

  private fun setUpClickEvents() {
    binding.nestedScrollView.setOnScrollChangeListener(object :
      NestedScrollView.OnScrollChangeListener {
      override fun onScrollChange(
        v: NestedScrollView,
        scrollX: Int,
        scrollY: Int,
        oldScrollX: Int,
        oldScrollY: Int
      ) {
        LogEx.d(TAG, scrollY.toString())
        // Only applies outside search mode. Between 75 and 240 nothing changes, so scrolling to
        // 300 and back to 100 keeps the elevated toolbar until scrollY drops below 75.
        if (binding.searchLayout.visibility == View.GONE){
          if (scrollY > 240){
            binding.toolbar.elevation = 8f
            binding.preferredLocationTextView.visibility = View.VISIBLE
          }
          if (scrollY < 75) {
            binding.toolbar.elevation = 0f
            binding.preferredLocationTextView.visibility = View.GONE
          }
        }
      }
    })

    binding.nextBtn.setOnSingleClickListener {
      val mIntent = Intent(this, SignUpActivity::class.java)
      mIntent.putExtra("selectedCountryISO", siteCountryISOCode)
      startActivity(mIntent)
      overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
    }


    // Search Click Event
    binding.searchButton.setOnSingleClickListener{
      hideKeyboard(this)
      binding.toolbar.visibility = View.GONE
      binding.searchLayout.visibility = View.VISIBLE
      binding.nestedSearchScrollView.visibility = View.VISIBLE
      binding.nestedScrollView.visibility = View.GONE
      binding.simpleSearchView.queryHint = resources.getString(R.string.labelSearchLocation)
      binding.cancelTextView.setTextColor(Color.parseColor(ColorHelper.secondaryColor))

      // Each time search opens, the sorted list, adapter and query listener are rebuilt from
      // mainSiteList.
      populateAllSiteData()
    }

    binding.cancelTextView.setOnSingleClickListener{
      hideKeyboard(this)
      binding.simpleSearchView.setQuery("", false)
      binding.simpleSearchView.clearFocus()
      binding.toolbar.visibility = View.VISIBLE
      binding.searchLayout.visibility = View.GONE
      binding.simpleSearchView.queryHint = ""
      binding.nestedScrollView.visibility = View.VISIBLE
      binding.nestedSearchScrollView.visibility = View.GONE

      // Calls onSelectLocation with isSelected false, which hides the bottom bar and disables the
      // next button.
      getSelectLocation.onSelectLocation("","","",false,"")
    }
  }

  private fun populateData(siteNameList: List<SiteListRowModel>?) {
    val favoriteSiteList = ArrayList<Sites>()
    // The main list adapter gets a fresh empty favorites list.
    val siteType = SiteScreenType.Sites.value
    siteListAdapter = SiteListAdapter(
      this,
      siteNameList,
      getSelectLocation,
      siteType,
      siteListCountValue,
      favoriteSiteList
    )
    val linearLayoutManager = LinearLayoutManager(this)
    binding.recyclerViewSites.layoutManager = linearLayoutManager
    binding.recyclerViewSites.itemAnimator = DefaultItemAnimator()
    binding.recyclerViewSites.adapter = siteListAdapter
  }

  override fun onSiteChildLocation(stateName: String, screenType: String, siteNameList: List<City>?) {
    val mIntent = Intent(this, SiteChildActivity::class.java)
    mIntent.putExtra("siteName", stateName)
    mIntent.putExtra("screenType", screenType)
    // The list is copied into an ArrayList for the extra; a null list stays null.
    mIntent.putExtra("siteList", siteNameList?.let { ArrayList(it) })
    startActivity(mIntent)
    overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
  }

  private fun populateAllSiteData() {
    // Descending then reversed yields ascending by siteName, e.g. C, A, B sorts to C, B, A and
    // then A, B, C.
    val sortedList: ArrayList<Sites> =
      mainSiteList.sortedByDescending { it.siteName }.reversed().toCollection(ArrayList())
    val siteType = SiteScreenType.Sites.value
    allSitesListAdapter = AllSitesAdapter(
      this,
      getSelectLocation,
      sortedList,
      siteType, ""
    )
    val linearLayoutManager = LinearLayoutManager(this)
    binding.recyclerSearchViewSites.layoutManager = linearLayoutManager
    binding.recyclerSearchViewSites.itemAnimator = DefaultItemAnimator()
    binding.recyclerSearchViewSites.adapter = allSitesListAdapter

    // One list shared by all keystrokes and cleared at the start of each change.
    val sitesFilteredList = ArrayList<Sites>()


    binding.simpleSearchView.setOnQueryTextListener(
      object : SearchView.OnQueryTextListener {


        override fun onQueryTextSubmit(query: String?): Boolean {

          // Returning false leaves submit to SearchView's default handling; results come only from
          // text changes.
          return false
        }

        override fun onQueryTextChange(newText: String?): Boolean {

          sitesFilteredList.clear()


          // A null text leaves the current list and visibility as they were.
          if (newText != null) {

            // Dots and spaces are removed and case lowered, so "St. Louis" becomes "stlouis".
            val query =
              newText.replace(".", "").replace(" ", "").lowercase(Locale.getDefault())
            // Queries of fewer than three characters show the full sorted list again; "ab" gives
            // every site, "abc" starts filtering.
            if (query.length > 2) {


              mainSiteList.forEach {
                // Name, region and country are joined and stripped like the query before matching, so
                // a query can span fields: "Austin" plus "Texas" gives "austintexas", which contains
                // "intex".
                if ((it.siteName + it.siteRegion + it.siteCountry).replace(".", "").replace(
                    " ",
                    ""
                  ).lowercase(Locale.getDefault()).contains(query)
                ) {
                  sitesFilteredList.add(it)
                }
              }
              if (sitesFilteredList.isNotEmpty()) {
                binding.recyclerSearchViewSites.visibility = View.VISIBLE
                binding.noSearchResultLayout.visibility = View.GONE
                // Each matching keystroke gets a new adapter that also receives the stripped
                // query.
                val filteredAdapter = AllSitesAdapter(
                  this@SitesActivity,
                  getSelectLocation,
                  sitesFilteredList,
                  SiteScreenType.Sites.value,
                  query
                )
                binding.recyclerSearchViewSites.adapter = filteredAdapter
              } else {
                binding.recyclerSearchViewSites.visibility = View.GONE
                binding.noSearchResultLayout.visibility = View.VISIBLE
              }

            } else {
              binding.recyclerSearchViewSites.visibility = View.VISIBLE
              binding.noSearchResultLayout.visibility = View.GONE

              val fullAdapter = AllSitesAdapter(
                this@SitesActivity,
                getSelectLocation,
                sortedList,
                SiteScreenType.Sites.value, ""
              )
              binding.recyclerSearchViewSites.adapter = fullAdapter

            }


          }
          return false
        }
      }
    )
  }

  override fun onSelectLocation(
    siteID: String,
    siteName: String,
    siteCountry: String,
    isSelected: Boolean,
    siteCountryISO: String,
    isFavoriteSitesChanges: Boolean
  ) {
    // On a pick, the site ID and name go into default preferences under "recentSiteID" and
    // "siteName" before the button is enabled.
    if (isSelected) {
      val settings: SharedPreferences = PreferenceHelper.defaultPrefs(this)
      PreferenceHelper.set(settings, "recentSiteID", siteID)
      PreferenceHelper.set(settings, "siteName", siteName)
      selectedSiteCountry = siteCountry
      siteCountryISOCode = siteCountryISO
      sitesViewModel.validateButton(isSelected)
      binding.bottomLayout.visibility = View.VISIBLE
      // The bottom bar slides up from its own height to its place over 500 ms; fillAfter keeps it
      // at the end position.
      val bottomLayoutHeight = binding.bottomLayout.height.toFloat()
      val animate = TranslateAnimation(
        0f,  // fromXDelta
        0f,  // toXDelta
        bottomLayoutHeight,  // fromYDelta
        0f
      ) // toYDelta
      animate.duration = 500
      animate.fillAfter = true
      binding.bottomLayout.startAnimation(animate)

    } else {
      // On deselect the bar is hidden at once, and the zero-length animation moves it down by its
      // height with no visible motion.
      binding.bottomLayout.visibility = View.GONE
      sitesViewModel.validateButton(isSelected)
      val bottomLayoutHeight = binding.bottomLayout.height.toFloat()
      val animate =
        TranslateAnimation(0f, 0f, 0f, bottomLayoutHeight) // toYDelta
      animate.duration = 0
      binding.bottomLayout.startAnimation(animate)
    }


  }

  /**
   * Favorite changes are ignored on this screen.
   */
  override fun onFavoriteSite(siteID: String, siteStatus: Boolean) {

  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        // The toolbar's home arrow closes the screen with the back transition.
        backPressed()
      }
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onResume() {
    super.onResume()

  }

  override fun onBackPressed() {
    super.onBackPressed()
    // After the default back handling, backPressed finishes and sets the back transition.
    backPressed()
  }

  fun backPressed() {
    finish()
    // overridePendingTransition takes effect only when called right after finish or startActivity,
    // so it follows finish here.
    overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
  }
}
