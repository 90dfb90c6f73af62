/*
 * Builds a full-screen panel on a solid background color with one inflated card centred in it. The
 * title and message come from ErrorType. The secondary button runs an OpenStoreClickListener tied to the
 * DeferredAction, and the main button runs the retry action through DelegatingClickListener and is hidden when there
 * is no label. The panel's accessibility description is the title text. On each resize the card
 * width is capped at 440dp.
 */
package app.bridge2

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.button.MaterialButton
import ir.caldatec.app.MainActivity
import M.J_2
import M.w_2
import ir.caldatec.app.R

/**
 * Full-screen panel showing a title, a message and two buttons.
 */
class MessageDialogView(
    activity: MainActivity,
    action: ErrorType,
    deferredPageType: DeferredAction,
    retryAction: RetryOrSettingsAction
) : FrameLayout(activity) {

    val cardView: View

    init {
        val inflater = LayoutInflater.from(activity)
        // attachToRoot is false, so the card is added just below with explicit layout params
        // instead.
        cardView = inflater.inflate(R.layout.error_card, this, false)

        setBackgroundColor(activity.getColor(R.color.error_background))

        val cardParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER)
        addView(cardView, cardParams)

        val titleView = cardView.findViewById<TextView>(R.id.error_title)
        val titleRes = action.titleRes
        titleView.setText(titleRes)

        val headingProperty = w_2(R.id.tag_accessibility_heading, Boolean::class.java, 0, 28, 2)
        headingProperty.f(titleView, true)

        val messageView = cardView.findViewById<TextView>(R.id.error_message)
        messageView.setText(action.messageRes)

        val secondaryButton =
            cardView.findViewById<MaterialButton>(R.id.error_retry)
        secondaryButton.setOnClickListener(
            OpenStoreClickListener(
                secondaryButton,
                deferredPageType,
                1
            )
        )

        val actionButton = cardView.findViewById<MaterialButton>(R.id.error_action)
        val actionTextRes = action.actionRes
        // An actionRes of 0 means no label: the button is set to GONE, and setText is skipped
        // because 0 is not a valid resource ID.
        val actionVisibility = if (actionTextRes == 0) View.GONE else View.VISIBLE
        actionButton.visibility = actionVisibility

        if (actionTextRes != 0) {
            actionButton.setText(actionTextRes)
        }

        val actionClickListener = DelegatingClickListener(retryAction, 4)
        actionButton.setOnClickListener(actionClickListener)

        // The title resource is resolved a second time as a string and handed to J_2.m together
        // with the panel.
        val contentDescription = activity.getString(titleRes)
        J_2.m(
            this,
            contentDescription
        )
    }

    /**
     * Only the width changes, and the height keeps the inflated params. At density 2.0 the cap is
     * 880px, so a 720px-wide panel gets a 720px card and a 1080px panel gets 880px.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)

        val layoutParams = cardView.layoutParams as LayoutParams
        val maxWidth = 440 * resources.displayMetrics.density

        val width = minOf(w, maxWidth.toInt())
        layoutParams.width = width

        cardView.layoutParams = layoutParams
    }
}
