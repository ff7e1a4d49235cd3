/*
 * Lets the user pick the app language and then continue. onCreate highlights the row for the saved
 * code, and any saved value other than the three codes marks this as a first visit with English
 * highlighted. Each row's click stores its code, calls setLocale(), and gives that row the
 * selected drawable and the other two the unselected one. The Next button then starts country
 * setup, opens MainActivity on a first visit, or broadcasts a language change.
 */
package ma.safe.newsplay2.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.content.res.AppCompatResources
import androidx.navigation.ui.AppBarConfiguration
import ma.safe.newsplay2.BaseActivity
import ma.safe.newsplay2.MainActivity
import ma.safe.newsplay2.R
import ma.safe.newsplay2.Shared.Constant
import ma.safe.newsplay2.databinding.ActivityLangBinding

/**
 * Language picker offering "en", "ms" and "zh"; the chosen code is saved in sharedPref and then
 * applied with setLocale().
 */
class LangActivity : BaseActivity() {

    private var appBarConfiguration: AppBarConfiguration? = null
    private lateinit var binding: ActivityLangBinding
    /**
     * Set only when the saved language matches none of the three codes; on Next it decides between
     * opening MainActivity and sending the broadcast.
     */
    private var firstTime = false

    companion object {
        fun navigate(activity: Activity) {
            activity.startActivity(navigateBase(activity))
        }

        /**
         * Builds an explicit intent for this screen; navigate() starts it from the given activity.
         */
        fun navigateBase(context: Context): Intent {
            return Intent(context, LangActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLangBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        // Only the matching row gets the selected drawable here; the other rows keep their layout
        // background until a click resets all three.
        if (sharedPref.lang.equals("en") ) {
            binding.rltLayoutEn.background = AppCompatResources.getDrawable(
                this,
                R.drawable.bg_btn_red_round_corner_w328
            );
        } else if (sharedPref.lang.equals("ms")) {
            binding.rltLayoutMs.background = AppCompatResources.getDrawable(
                this,
                R.drawable.bg_btn_red_round_corner_w328
            );
        } else if (sharedPref.lang.equals("zh")) {
            binding.rltLayoutZh.background = AppCompatResources.getDrawable(
                this,
                R.drawable.bg_btn_red_round_corner_w328
            );
        } else {
            // English is only shown as selected; sharedPref.lang stays unchanged until a row is
            // clicked or Next is pressed.
            firstTime = true
            binding.rltLayoutEn.background = AppCompatResources.getDrawable(
                this,
                R.drawable.bg_btn_red_round_corner_w328
            );
        }

        // Each of the three listeners sets all three backgrounds, so exactly one row shows as
        // selected after any click.
        binding.rltLayoutEn.setOnClickListener {
            sharedPref.lang = "en"
            setLocale()
            binding.rltLayoutEn.background = AppCompatResources.getDrawable(
                this,
                R.drawable.bg_btn_red_round_corner_w328
            );
            binding.rltLayoutMs.background = AppCompatResources.getDrawable(
                this,
                R.drawable.bg_btn_red_round_corner_w328_unselected
            );
            binding.rltLayoutZh.background = AppCompatResources.getDrawable(
                this,
                R.drawable.bg_btn_red_round_corner_w328_unselected
            )
        }

        binding.rltLayoutMs.setOnClickListener {
            sharedPref.lang = "ms"
            setLocale()
            binding.rltLayoutEn.background = AppCompatResources.getDrawable(
                this,
                R.drawable.bg_btn_red_round_corner_w328_unselected
            );
            binding.rltLayoutMs.background = AppCompatResources.getDrawable(
                this,
                R.drawable.bg_btn_red_round_corner_w328
            )
            binding.rltLayoutZh.background = AppCompatResources.getDrawable(
                this,
                R.drawable.bg_btn_red_round_corner_w328_unselected
            )
        }

        binding.rltLayoutZh.setOnClickListener {
            sharedPref.lang = "zh"
            setLocale()
            binding.rltLayoutEn.background = AppCompatResources.getDrawable(
                this,
                R.drawable.bg_btn_red_round_corner_w328_unselected
            )
            binding.rltLayoutMs.background = AppCompatResources.getDrawable(
                this,
                R.drawable.bg_btn_red_round_corner_w328_unselected
            )
            binding.rltLayoutZh.background = AppCompatResources.getDrawable(
                this,
                R.drawable.bg_btn_red_round_corner_w328
            );
        }

        binding.btnNext.setOnClickListener {
            // An empty value means no row was clicked, so the highlighted default, English, is
            // stored.
            if (sharedPref.lang.isEmpty()) {
                sharedPref.lang = "en";
            }
            if (Constant.IS_MULTI_COUNTRIES) {
                setupCountries()
            } else {
                // On a first visit with a single country, the country list is set to "MA" before
                // MainActivity opens. Otherwise the "Language.changed" broadcast lets its
                // receivers react to the new code.
                if (firstTime) {
                    sharedPref.setCountries("MA");
                    MainActivity.navigate(this)
                } else
                    sendBroadcast(Intent("Language.changed"))
            }
        }
    }

}
