/*
 * Shows a full-screen, focusable popup confirmation dialog, filling in a title and message and
 * wiring its buttons to callbacks. Depending on showBothButtons, it offers either a cancel/confirm
 * pair or a single button. Opening it through showAsDropDown dims the host window to half opacity,
 * and every dismiss restores full opacity, so the context must be an Activity.
 */
package app.ui.dialog

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import com.melnelix.qingqingyidu.R
import com.melnelix.qingqingyidu.utils.setVisible

class ConfirmDialog(val context: Context, title: String?, content: String, showBothButtons: Boolean,
		confirmCallback: () -> Unit): PopupWindow() {

	lateinit var cancelButton: TextView
	lateinit var confirmButton: TextView
	lateinit var sureButton: TextView

	init {
		val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
		val contentView = inflater.inflate(R.layout.dialog_confirm, null)
		this.contentView = contentView

		val titleText: TextView = contentView.findViewById(R.id.tvDialogTitle)
		// A null title hides the title view rather than leaving it empty.
		if(title == null) {
			titleText.setVisible(false)
		} else {
			titleText.text = title
		}
		contentView.findViewById<TextView>(R.id.tvDialogContent).text = content
		cancelButton = contentView.findViewById(R.id.tvDialogCancel)
		confirmButton = contentView.findViewById(R.id.tvDialogSure)
		sureButton = contentView.findViewById(R.id.tvSure)
		val bg = contentView.findViewById<Group>(R.id.groupBtn)
		// In single-button mode the pair's group is made INVISIBLE rather than GONE, so it still
		// takes up layout space, and sureButton runs the same confirmCallback.
		if(!showBothButtons) {
			bg.visibility = View.INVISIBLE
			sureButton.visibility = View.VISIBLE
		}
		cancelButton.setOnClickListener {
			// cancelCallback is read at click time, so assigning it after construction still takes
			// effect.
			cancelCallback()
			dismiss()
		}
		confirmButton.setOnClickListener {
			confirmCallback()
			dismiss()
		}
		sureButton.setOnClickListener {
			confirmCallback()
			dismiss()
		}
		this.width = ViewGroup.LayoutParams.MATCH_PARENT
		this.height = ViewGroup.LayoutParams.MATCH_PARENT
		this.isFocusable = true
		this.isOutsideTouchable = false
		this.setBackgroundDrawable(BitmapDrawable())
	}

	fun setBackgroundAlpha(alpha: Float) {
        // The cast throws ClassCastException when the context is not an Activity.
        val window = (context as Activity).window
        val params = window.attributes
        params.alpha = alpha
        window.attributes = params
    }

	fun setConfirmText(content: String) {
		confirmButton.text = content
	}

	/**
	 * This defaults to a no-op, and only the cancel button invokes it.
	 */
	var cancelCallback: () -> Unit = {}

	override fun dismiss() {
		super.dismiss()
		setBackgroundAlpha(1f)
	}


	override fun showAsDropDown(anchor: View) {
		super.showAsDropDown(anchor)
		setBackgroundAlpha(0.5f)
	}
}
