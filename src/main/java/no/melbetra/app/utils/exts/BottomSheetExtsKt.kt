package no.melbetra.app.utils.exts

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior.STATE_EXPANDED
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch
import no.melbetra.app.BR
import no.melbetra.app.R
import no.melbetra.app.adapter.SimpleAdapterWithActor
import no.melbetra.app.data.Status
import no.melbetra.app.data.models.Comment
import no.melbetra.app.databinding.ItemCommentBinding
import no.melbetra.app.databinding.PostCommentsBottomSheetBinding
import no.melbetra.app.ui.community.CommentViewModel
import no.melbetra.app.utils.log.LogUtils.LOGD
import no.melbetra.app.utils.log.LogUtils.LOGE
import no.melbetra.app.utils.log.LogUtils.makeLogTag

/**
 * Method used to show a detail bottomsheet dialog
 *
 * @param binding the bottomsheet layout used
 * @param textToSet the string to set on the toolbar
 * @param fullScreen if the bottomsheet should be fullscreen
 * @param expand if the bottomsheet should start expand
 * @param draggable if the bottomsheet should be able to be dragged
 */
fun Fragment.showBottomSheetDialog(
    binding: ViewDataBinding,
    textToSet: String? = null,
    fullScreen: Boolean = true,
    expand: Boolean = true,
    draggable: Boolean = true
): BottomSheetDialog {

    val dialog = BottomSheetDialog(requireContext())

    // necessary to override the default behavior of the bottomsheet
    dialog.setOnShowListener {
        // The design_bottom_sheet container only exists once the dialog has its content, which is
        // why this lookup runs in the show listener and not before.
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            // showFullScreenBottomSheet writes to layoutParams without a null check, so this check
            // must stay.
            if (fullScreen && bottomSheet.layoutParams != null) {
                showFullScreenBottomSheet(bottomSheet)
            }

            // forces the bottomsheet to directly show full screen dialog
            if (expand){
                // This clears the sheet's default background so that only the bound layout's own
                // background is drawn.
                bottomSheet.setBackgroundResource(android.R.color.transparent)
                behavior.isDraggable = draggable
                expandBottomSheet(behavior)
            }
        }
    }

    binding.setVariable(BR.title, textToSet)

    // sets the action of the toolbar used on the bottomsheet
    binding.setVariable(BR.onMenuClickListener,
        Toolbar.OnMenuItemClickListener { item ->
            when (item?.itemId) {
                R.id.action_close -> {
                    dialog.dismiss() // closes the bottomsheet dialog
                }
            }
            // Returning true consumes every menu click, including ids other than action_close.
            true
        }
    )

    // Content is set before show() so the show listener can find the sheet container.
    dialog.setContentView(binding.root)
    dialog.show()

    return dialog
}

/**
 * Method used to show a detail bottomsheet dialog
 *
 * @param binding the bottomsheet layout used
 * @param textToSet the string to set on the toolbar
 * @param fullScreen if the bottomsheet should be fullscreen
 * @param expand if the bottomsheet should start expand
 * @param draggable if the bottomsheet should be able to be dragged
 */
fun Activity.showBottomSheetDialog(
    binding: ViewDataBinding,
    textToSet: String? = null,
    fullScreen: Boolean = true,
    expand: Boolean = true,
    draggable: Boolean = true
): BottomSheetDialog {

    val dialog = BottomSheetDialog(this)

    // necessary to override the default behavior of the bottomsheet
    dialog.setOnShowListener {
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            if (fullScreen && bottomSheet.layoutParams != null) {
                showFullScreenBottomSheet(bottomSheet)
            }

            // forces the bottomsheet to directly show full screen dialog
            if (expand){
                bottomSheet.setBackgroundResource(android.R.color.transparent)
                // draggable is only applied when expand is true; otherwise the behavior keeps its
                // default dragging.
                behavior.isDraggable = draggable
                expandBottomSheet(behavior)
            }
        }
    }

    binding.setVariable(BR.title, textToSet)

    // sets the action of the toolbar used on the bottomsheet
    binding.setVariable(BR.onMenuClickListener,
        Toolbar.OnMenuItemClickListener { item ->
            when (item?.itemId) {
                R.id.action_close -> {
                    dialog.dismiss() // closes the bottomsheet dialog
                }
            }
            true
        }
    )

    dialog.setContentView(binding.root)
    dialog.show()

    return dialog
}

/**
 * Method used to make a bottomsheet cover the screen including the navigation bar
 *
 * @param bottomSheet the bottomsheet view
 */
private fun showFullScreenBottomSheet(bottomSheet: FrameLayout) {
    val layoutParams = bottomSheet.layoutParams
    // The height is the full display height plus the navigation bar, so the sheet reaches under
    // the bar. For example, 2340 px plus a 126 px bar gives 2466 px.
    val screenHeight: Int = Resources.getSystem().displayMetrics.heightPixels
    layoutParams.height = screenHeight + getNavigationBarHeight(bottomSheet.context)
    // The params must be set back on the view for the new height to take effect.
    bottomSheet.layoutParams = layoutParams
}

/**
 * Method used to expand a bottomsheet
 *
 * @param bottomSheetBehavior the behavior of the bottomsheet
 */
@SuppressLint("UseRequireInsteadOfGet")
private fun expandBottomSheet(bottomSheetBehavior: BottomSheetBehavior<FrameLayout>) {
    // With skipCollapsed set, hiding from the expanded state goes straight to hidden instead of
    // stopping at the collapsed peek height.
    bottomSheetBehavior.skipCollapsed = true
    bottomSheetBehavior.state = STATE_EXPANDED
}

/**
 * Returns the height of the system navigation bar for the current orientation, or 0 if unknown
 */
@SuppressLint("InternalInsetResource", "DiscouragedApi")
private fun getNavigationBarHeight(context: Context): Int {
    val resources = context.resources
    val resourceId =
        resources.getIdentifier(
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT)
                "navigation_bar_height"
            else "navigation_bar_height_landscape",
            "dimen",
            "android"
        )
    // getIdentifier returns 0 when the system has no such dimen, so 0 is returned and the sheet is
    // sized to the display height alone.
    return if (resourceId > 0) {
        resources.getDimensionPixelSize(resourceId)
    } else {
        0
    }
}

/**
 * Method used to show a detail bottomsheet dialog
 *
 * @param binding the bottomsheet layout used
 * @param textToSet the string to set on the toolbar
 * @param fullScreen if the bottomsheet should be fullscreen
 * @param expand if the bottomsheet should start expand
 * @param commentViewModel the viewmodel used to manage comments
 */
fun Fragment.showCommentBottomSheetDialog(
    binding: PostCommentsBottomSheetBinding,
    textToSet: String? = null,
    fullScreen: Boolean = true,
    expand: Boolean = true,
    commentViewModel: CommentViewModel,
    lifecycleCoroutineScope: LifecycleCoroutineScope,
): BottomSheetDialog {

    val dialog = BottomSheetDialog(requireContext())
    var commentsAdapter: SimpleAdapterWithActor<Comment, ItemCommentBinding>? = null

    // necessary to override the default behavior of the bottomsheet
    dialog.setOnShowListener {
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        if (bottomSheet != null) {
            val behavior = BottomSheetBehavior.from(bottomSheet)
            if (fullScreen && bottomSheet.layoutParams != null) {
                showFullScreenBottomSheet(bottomSheet)
            }

            // forces the bottomsheet to directly show full screen dialog
            if (expand){
                bottomSheet.setBackgroundResource(android.R.color.transparent)
                expandBottomSheet(behavior)
            }
        }
    }

    binding.setVariable(BR.title, textToSet)

    // sets the action of the toolbar used on the bottomsheet
    binding.setVariable(BR.onMenuClickListener,
        Toolbar.OnMenuItemClickListener { item ->
            when (item?.itemId) {
                R.id.action_close -> {
                    dialog.dismiss() // closes the bottomsheet dialog
                }
            }
            true
        }
    )

    // This starts loading the comments before the adapter and collector are set up, so LOADING may
    // already be the current state when collection starts.
    commentViewModel.getComments()

    binding.viewModel = commentViewModel
    // Without a lifecycle owner, observable values bound in the layout would not update.
    binding.lifecycleOwner = viewLifecycleOwner

    // Init comments adapter for the recycler view
    commentsAdapter = SimpleAdapterWithActor(
        commentViewModel.commentsState.value.data ?: arrayListOf(),
        R.layout.item_comment, BR.comment,
    )

    binding.adapter = commentsAdapter

    // Collection follows the fragment's view lifecycle and ends when the dialog is dismissed. It
    // stops below STARTED and restarts from the current state each time the view is started again.
    val commentsJob = lifecycleCoroutineScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            commentViewModel.commentsState.collect {
                when(it.status) {
                    Status.SUCCESS -> {
                        // toList() passes a copy, so later changes to the state's list do not
                        // affect the adapter's contents.
                        commentsAdapter?.update(it.data?.toList() ?: arrayListOf())
                    }
                    Status.ERROR -> {LOGE(makeLogTag("showCommentBottomSheetDialog"), "${it.status} - ${it.message}")}
                    Status.LOADING ->  LOGD(makeLogTag("showCommentBottomSheetDialog"), "Loading comments...")
                }
            }
        }
    }

    dialog.setOnDismissListener { commentsJob.cancel() }

    dialog.setContentView(binding.root)

    dialog.show()

    return dialog
}
