/*
 * Shows a list of cities passed in through intent extras, lets the user select one site and toggle
 * sites as favourites, then either returns the chosen site to the caller or opens sign-up.
 * onCreate registers the SitesViewModel observers first, then reads the extras, builds the UI and
 * attaches the click handler. The adapter calls back into onSelectLocation and onFavoriteSite
 * through GetSelectLocation. Selection saves the site to preferences and enables the button
 * through the view model. Each favourite toggle is recorded in fields and a map, and the view
 * model's success message or NoData error then confirms it or undoes it. Leaving the screen
 * returns request code 1001 with a site id for a change, or 1002 with the favourite map once any
 * toggle has succeeded.
 */
package com.solvilin.client.view.activity.site

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.view.animation.TranslateAnimation
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import com.solvilin.client.R
import com.solvilin.client.data.response.ApiType
import com.solvilin.client.data.response.City
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.NetworkResponseErrorType
import com.solvilin.client.databinding.ActivitySiteChildBinding
import com.solvilin.client.databinding.NointernetAndNodataLayoutBinding
import com.solvilin.client.extensions.setContainedButton
import com.solvilin.client.extensions.setDisabledButton
import com.solvilin.client.extensions.setSecondaryColorContainedButton
import com.solvilin.client.extensions.statusBarColor
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.view.activity.SignUpActivity
import com.solvilin.client.view.activity.SiteScreenType
import com.solvilin.client.view.adapters.site.SiteChildAdapter
import com.solvilin.client.view.callbacks.GetSelectLocation
import com.solvilin.client.view.widgets.setOnSingleClickListener
import com.solvilin.client.viewmodel.MyViewModelFactory
import com.solvilin.client.viewmodel.sites.SitesViewModel

class SiteChildActivity : AppCompatActivity() ,GetSelectLocation {

    companion object{
        const val TAG = "SiteChildActivity"
    }

    private lateinit var binding: ActivitySiteChildBinding
    private lateinit var sitesViewModel: SitesViewModel
    /**
     * Starts empty and is replaced by the "siteList" extra; populateData later casts it to
     * ArrayList for the adapter.
     */
    private  var cityMutableList: MutableList<City>? = mutableListOf()
    /**
     * Maps each toggled site id to the latest favourite status requested for it; reverted toggles
     * are removed, and the map is sent back in backPressed.
     */
    private  var favoriteHashMap = HashMap<String,Boolean>()
    private var siteName = ""
    private var screenType = ""
    private var selectedSiteCountry = ""
    private var changeSiteId = ""
    private var changeSiteName = ""
    /**
     * Only the most recent toggle is tracked, so each favourite response is matched against this
     * id and the status below.
     */
    private var favoriteSiteID = ""
    private var favoriteMapSitePreferredLocation = false
    /**
     * Set only after a successful favourite response; backPressed sets a result only when it is
     * true.
     */
    private var isFavorites = false
    private var siteCountryISOCode = ""

    private lateinit var siteChildAdapter : SiteChildAdapter
    private lateinit var getSelectLocation: GetSelectLocation

    private lateinit var noInternetNoDataLayoutBinding: NointernetAndNodataLayoutBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySiteChildBinding.inflate(layoutInflater)
        noInternetNoDataLayoutBinding =  NointernetAndNodataLayoutBinding.bind(binding.root)
        setContentView(binding.root)
        statusBarColor(this,window)
        binding.toolbar.title = ""
        setSupportActionBar(binding.toolbar)

        // The activity itself is handed to the adapter as its selection and favourite callback.
        getSelectLocation = this

        setupViewModel()
        // Must run before setupUI, which reads siteName, screenType and the city list set here.
        setUpIntent()
        setupUI()
        setUpClickEvents()

    }

    private fun setupViewModel() {
        sitesViewModel =
            ViewModelProvider(this, MyViewModelFactory(application)).get(SitesViewModel::class.java)
        sitesViewModel.validateButton.observe(this, validateButtonObserver)
        sitesViewModel.onFavouriteSiteSuccess.observe(this, favouriteSite)
        sitesViewModel.isViewLoading().observe(this, isViewLoadingObserver)
        sitesViewModel.onMessageError.observe(this, onMessageErrorObserver)
    }

    private fun setUpIntent() {
        intent.getStringExtra("siteName")?.let {
            siteName = it
        }

        intent.getStringExtra("screenType")?.let {
            screenType = it
        }

        // Unchecked cast to ArrayList<City>; without this extra the list stays empty and setupUI
        // creates no adapter.
        intent.getSerializableExtra("siteList")?.let {
            cityMutableList = it as ArrayList<City>
        }
    }

    private fun setupUI() {
        binding.toolBarLocationTextView.text = siteName

        binding.bottomLayout.visibility = View.VISIBLE

        // The same screen serves both the change-site flow and the sign-up flow; screenType picks
        // the button label and the click action.
        if (screenType == SiteScreenType.SiteChange.value) {
            binding.nextBtn.text = resources.getString(R.string.btnChangeLocation)
        } else {
            binding.nextBtn.text = resources.getString(R.string.btnNext)
        }

        // The button starts disabled and is enabled only when a selection makes the view model
        // emit true to validateButtonObserver.
        setDisabledButton(this, binding.nextBtn)
        setSecondaryColorContainedButton(this, noInternetNoDataLayoutBinding.btnTryagain)
        noInternetNoDataLayoutBinding.noInternetAndNoDataErrorLayout.visibility = View.GONE

        if (cityMutableList?.isNotEmpty() == true) {
            populateData()
        }
    }

    private fun setUpClickEvents() {
        binding.nextBtn.setOnSingleClickListener {
            // In the change flow the chosen id goes back to the caller with request code 1001;
            // otherwise sign-up opens with the ISO code of the last selected site.
            if (screenType == SiteScreenType.SiteChange.value) {
                val intent = Intent()
                intent.putExtra("requestCode", 1001)
                intent.putExtra("siteID", changeSiteId)
                setResult(RESULT_OK, intent)
                finish()
                overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)
            } else {
                val intent = Intent(this, SignUpActivity::class.java)
                intent.putExtra("selectedCountryISO",siteCountryISOCode)
                startActivity(intent)
                overridePendingTransition(R.anim.activity_in, R.anim.activity_out)
            }
        }
    }

    private fun populateData(){
        binding.recyclerViewSitesChild.layoutManager = LinearLayoutManager(this)
        binding.recyclerViewSitesChild.itemAnimator = DefaultItemAnimator()
        siteChildAdapter = SiteChildAdapter(
            this,
            getSelectLocation,
            cityMutableList as ArrayList<City>,
            screenType
        )
        binding.recyclerViewSitesChild.adapter = siteChildAdapter
    }

    /**
     * Left empty; this screen only handles direct site selection and favourite toggles.
     */
    override fun onSiteChildLocation(
        stateName: String,
        screenType: String,
        siteNameList: List<City>?
    ) {
    }

    override fun onSelectLocation(
        siteID: String,
        siteName: String,
        siteCountry: String,
        isSelected: Boolean,
        siteCountryISO : String,
        isFavoriteSitesChanges : Boolean
    ) {
        // A selection stores recentSiteID and siteName in the default preferences and caches the
        // id, name, country and ISO code for the button action.
        if (isSelected) {
            val sharedPref: SharedPreferences = PreferenceHelper.defaultPrefs(this)
            PreferenceHelper.set(sharedPref, "recentSiteID", siteID)
            PreferenceHelper.set(sharedPref, "siteName", siteName)
            selectedSiteCountry = siteCountry
            siteCountryISOCode = siteCountryISO
            changeSiteId = siteID
            changeSiteName = siteName
            sitesViewModel.validateButton(isSelected)
            binding.bottomLayout.visibility = View.VISIBLE

            // Slides the bar up from one layout height below its place; for a 200 px bar it starts
            // 200 px lower and reaches 0 over 500 ms, and fillAfter keeps the end position.
            val animate = TranslateAnimation(
                0F,
                0F,
                binding.bottomLayout.height.toFloat(),
                0F
            )
            animate.duration = 500
            animate.fillAfter = true
            binding.bottomLayout.startAnimation(animate)

        } else {
            // Deselection clears the cached id and name so a change result cannot carry a stale
            // site; INVISIBLE keeps the bar's space in the layout.
            changeSiteId = ""
            changeSiteName = ""
            binding.bottomLayout.visibility = View.INVISIBLE
            sitesViewModel.validateButton(isSelected)
            val animate = TranslateAnimation(
                0F,
                0F,
                0F,
                binding.bottomLayout.height.toFloat()
            )
            // Zero duration moves the bar straight to its lowered offset with no visible slide.
            animate.duration = 0
            binding.bottomLayout.startAnimation(animate)
        }
    }

    override fun onFavoriteSite(siteID: String, siteStatus: Boolean) {
        // The toggle is recorded before the request so the success and error observers can find
        // the affected city.
        favoriteSiteID =  siteID
        favoriteMapSitePreferredLocation = siteStatus
        favoriteHashMap[siteID] = siteStatus
        sitesViewModel.setFavoritesSites(siteID,siteStatus)

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        // The toolbar home arrow goes through backPressed, so any favourite result is set before
        // the activity finishes.
        if (item.itemId ==  android.R.id.home) {
            backPressed()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * On a success message the matching city's preferredlocation is updated to the requested
     * status; favoriteSiteID must match an item in the list, or indexing the filter result throws.
     */
    private val favouriteSite = Observer<String>{ message ->
        if (message != null) {
            isFavorites = true
            MethodHelper.snackBarShortMessage(binding.root,message)

            cityMutableList?.let { city->
                val filterFavoriteSite = city.filter {
                    it.id == favoriteSiteID
                }
                if(filterFavoriteSite[0].preferredlocation != favoriteMapSitePreferredLocation){
                    filterFavoriteSite[0].preferredlocation = favoriteMapSitePreferredLocation
                }
            }

        }
    }


    /**
     * While loading, the progress bar shows and FLAG_NOT_TOUCHABLE blocks touches on the window
     * until a false value clears it.
     */
    private val isViewLoadingObserver = Observer<Boolean> {
        LogEx.d(TAG, "isViewLoading $it")
        if (it) {
            binding.progressBar.visibility = View.VISIBLE
            window.setFlags(
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            )
        } else {
            binding.progressBar.visibility = View.GONE
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }

    /**
     * Handle if any error has occur
     * Show data to user according to the error type
     * */
    private val onMessageErrorObserver = Observer<NetworkResponseErrorInfo> {
        LogEx.d(TAG, "error $it")
        // errorType is used as an index into NetworkResponseErrorType.values(), so it must be a
        // valid ordinal; unmatched types are ignored.
        when (NetworkResponseErrorType.values()[it.errorType]) {
            NetworkResponseErrorType.NoConnection -> {
                MethodHelper.snackBarShortMessage(
                    binding.root,resources.getString(R.string.noInternetLongText))
            }
            NetworkResponseErrorType.NoData -> {

                // Only a NoData error from the favourite API reverts the pending toggle; NoData
                // from other calls just shows its message.
                if (it.apiType == ApiType.FavoriteSite.ordinal) {
                    noDataCase()
                }
                MethodHelper.snackBarShortMessage(binding.root,it.errorDescription)

            }
            NetworkResponseErrorType.LogicalError -> {
                MethodHelper.snackBarShortMessage(binding.root,it.errorDescription)
            }
            NetworkResponseErrorType.LogOut -> {
               MethodHelper.logoutDialog(this,it.errorDescription)
            }
            else -> {
            }
        }
    }

    /**
     * Reverts the last favorite toggle: drops it from the map, restores the list item's previous
     * status and clears the tracked id and status.
     */
    private fun noDataCase(){
        cityMutableList?.let {
            // Removing the id drops the failed toggle so the map returned on back holds only
            // requested changes that were not reverted.
            if (favoriteHashMap.isNotEmpty()) {
                Log.d(TAG, "RemoveItem :- " + favoriteHashMap.remove(favoriteSiteID))
            }

            val filterFavoriteSite = it.filter {
                it.id == favoriteSiteID
            }
            // Restores the status from before the toggle: if the user asked for true, the item is
            // set back to false.
            filterFavoriteSite[0].preferredlocation = !favoriteMapSitePreferredLocation
            favoriteSiteID = ""
            favoriteMapSitePreferredLocation = false
            // The whole list is redrawn so the reverted star state is shown.
            siteChildAdapter.notifyDataSetChanged()

        }
    }

    /**
     * Switches the next button between contained and disabled styles as the view model reports
     * whether a site is selected.
     */
    private val validateButtonObserver = Observer<Boolean> {
        if (it) {
            setContainedButton(this, binding.nextBtn)
        } else {
            setDisabledButton(this, binding.nextBtn)
        }
    }

    override fun onBackPressed() {
        // backPressed sets any result and finishes first; super then runs the default back
        // handling.
        backPressed()
        super.onBackPressed()
    }

    fun backPressed() {

        // Example: after a successful toggle of site "7" to true, the result carries requestCode
        // 1002 and a map holding "7" to true; the flag is then reset.
        if (isFavorites) {
            val intent = Intent()
            intent.putExtra("requestCode", 1002)
            intent.putExtra("favoriteHashMap",favoriteHashMap)
            setResult(RESULT_OK, intent)
            isFavorites = false
        }
        finish()
        overridePendingTransition(R.anim.activity_back_in, R.anim.activity_back_out)

    }

}
