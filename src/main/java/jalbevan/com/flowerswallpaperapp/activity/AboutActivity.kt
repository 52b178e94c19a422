/*
 * Shows the contact e-mail and the photographer link from Constants as plain text and turns a tap
 * on each into an implicit intent: ACTION_SENDTO with a mailto: URI for the address, ACTION_VIEW
 * with the link's URI for the link. All views are looked up and wired once in onCreate, after the
 * layout is inflated.
 */
package jalbevan.com.flowerswallpaperapp.activity

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.widget.TextView

import jalbevan.com.flowerswallpaperapp.Constants
import jalbevan.com.flowerswallpaperapp.R

/**
 * Contact e-mail and the photographer's link; tapping either opens it.
 */
class AboutActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_about)

        // The cast throws ClassCastException if the layout ever gives this id a view that is not a
        // TextView.
        val tvContactEmail = findViewById(R.id.tvContactEmail) as TextView
        tvContactEmail.text = Constants.CONTACT_EMAIL
        tvContactEmail.setOnClickListener {
            // The address is appended to the mailto: scheme as it stands, so the started intent's
            // data string is exactly "mailto:" followed by Constants.CONTACT_EMAIL.
            startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + Constants.CONTACT_EMAIL)))
        }

        val tvPhotographerLink = findViewById(R.id.tvPhotographerLink) as TextView
        tvPhotographerLink.text = Constants.PHOTOGRAPHER_LINK
        tvPhotographerLink.setOnClickListener {
            // Uri.parse keeps the link unchanged, so whichever app handles its scheme is offered
            // the exact constant.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(Constants.PHOTOGRAPHER_LINK)))
        }
    }
}
