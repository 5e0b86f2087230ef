/*
 * Opens a dialog built from an inflated form. Its Add button reads and trims both fields, saves a
 * new embed through EmbedTask, refreshes the activity's embed list and closes the dialog. Cancel
 * only closes it.
 */
package app.player

import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.reader.EmbedTask
import com.lorreza.R
import com.lorreza.models.Embed
import com.lorreza.ui.activities.MainActivity
import kotlinx.coroutines.runBlocking

/**
 * The add button: a form with the embed's title and URL (its other fields keep their defaults).
 * Add saves it and refreshes the list; an empty title or URL is not saved.
 */
class AddEmbedClickListener(private val activity: MainActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Inflated with a null parent; the dialog provides the container once it is shown.
        val form: View = activity.layoutInflater.inflate(R.layout.dialog_add_embed, null, false)!!
        val title: EditText = form.findViewById(R.id.embedTitleInput)!!
        val url: EditText = form.findViewById(R.id.embedUrlInput)!!
        val dialog = AlertDialog.Builder(activity).setTitle(R.string.add_embed).setView(form).create()
        form.findViewById<View>(R.id.addButton)!!.setOnClickListener {
            // Trimming comes first, so a field holding only spaces counts as empty.
            val embed = Embed(title = title.text.toString().trim(), url = url.text.toString().trim())
            // Returning early leaves the dialog open, so the form can be completed.
            if (embed.title.isEmpty() || embed.url.isEmpty()) return@setOnClickListener
            // runBlocking makes the save finish before the list refresh below, blocking the
            // click's thread until then. Kind 0 means add.
            runBlocking { EmbedTask(activity.mainViewModel, embed, null, 0)(this) }
            activity.updateEmbedsList()
            dialog.dismiss()
        }
        form.findViewById<View>(R.id.cancelAddButton)!!.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
