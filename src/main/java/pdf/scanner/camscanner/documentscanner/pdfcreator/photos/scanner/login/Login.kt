/*
 * Shows a screen with two buttons and, when called, restores the app's image records and opens
 * MainActivity. onCreate builds the layout, creates the progress dialog and attaches the click
 * listeners, and it opens MainActivity at once if a Google account is already signed in.
 * startDownloadingData shows the dialog, then on an IO coroutine reads all records, calls
 * DriveBackupHelper.checkDriveFolder, reopens the database and re-adds the records. When Drive
 * needs the user's consent, the recovery screen is launched through signInLauncher, whose callback
 * runs startDownloadingData again. progressDialog is set in onCreate, so startDownloadingData must
 * not run before it.
 */
package pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.login

import android.app.ProgressDialog
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.backup.DispatchingClickListener
import app.backup.DriveBackupHelper
import app.click.ActionClickListener
import app.databinding.SwitchRowBinding
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.MainActivity
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.R
import pdf.scanner.camscanner.documentscanner.pdfcreator.photos.scanner.db.AppDataBase

class Login:AppCompatActivity() {

    /**
     * onActivityResult's parameter has the same name, so the comparison there needs
     * this.requestCode to reach this value.
     */
    @JvmField val requestCode: Int = 400
    private val preferencesName = "kotlinsharedpreference"
    private lateinit var binding:SwitchRowBinding
    /**
     * Written on the IO coroutine and read back on the main thread to pick between a toast and
     * opening MainActivity.
     */
    private var exception: Exception? = null

    // Launcher instance
    private val signInLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {

            // The callback ignores the result code and data, so the restore is tried again
            // whatever the recovery screen returns.
            lifecycleScope.launch { startDownloadingData() }
        }
    lateinit var progressDialog:ProgressDialog
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            // addOnCompleteListener fires on success and on failure alike, so a retry follows
            // either outcome of the sign-in result.
            GoogleSignIn.getSignedInAccountFromIntent(data).addOnCompleteListener {
                lifecycleScope.launch { startDownloadingData() }
            }
        }

    }

    /**
     * Back returns to MainActivity, clearing activities above it, and closes this screen.
     */
    override fun onBackPressed() {
        val intent = Intent(this@Login, MainActivity::class.java)
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
        finish()
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each lookup below throws with the resource name if the layout lacks that ID; icon and
        // title are checked this way but not passed to the binding.
        val view = layoutInflater.inflate(R.layout.activity_login, null, false)
        val enableSwitch = view.findViewById<Button>(R.id.enable)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.enable))
        val enableIcon = view.findViewById<ImageView>(R.id.icon)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.icon))
        val skipSwitch = view.findViewById<Button>(R.id.skip)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.skip))
        val enableTitle = view.findViewById<TextView>(R.id.txt1)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txt1))
        val enableDesc = view.findViewById<TextView>(R.id.txt2)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.txt2))
        val main = view as RelativeLayout// main layout
        binding=SwitchRowBinding(main,enableSwitch,skipSwitch,enableDesc)
        setContentView(main)
        // The dialog cannot be cancelled by the user, so only the dismiss after the restore
        // attempt removes it.
        progressDialog = ProgressDialog(this)
        progressDialog.setMessage("Backup Data")
        progressDialog.setCancelable(false)
        // When an account is already signed in, MainActivity is started, but onCreate still goes
        // on and attaches the listeners.
        val account = GoogleSignIn.getLastSignedInAccount(this)
        if (account != null) {
            val intent = Intent(this@Login, MainActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(intent)

        }
        binding.firstView.setOnClickListener(ActionClickListener(this, 0))
        binding.secondView.setOnClickListener(DispatchingClickListener(this, 1))
    }

    fun isOnline(): Boolean {
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null when there is no active network, which gives false here.
        val networkInfo = cm.activeNetworkInfo
        return networkInfo != null && networkInfo.isConnected
    }

    suspend fun startDownloadingData() {
        Log.i("BBC", "Exception startDownloadingData")
        // A repeat call from a sign-in callback can arrive while the dialog is still up, so it is
        // shown only if not already showing.
        withContext(Dispatchers.Main){
            if (!progressDialog.isShowing){
                progressDialog.show()
            }
        }
        // The work runs in a new scope that is not tied to this activity's lifecycle, and this
        // function returns as soon as it is launched, without waiting for the result.
        CoroutineScope(Dispatchers.IO)
            .launch {
                // An error of an earlier attempt is not this attempt's
                exception = null
            try {
                // Records are read before the database is reopened and copied back afterwards
                val allRecord = AppDataBase.getInstance(this@Login).imageRepository().getImages()
                    DriveBackupHelper.checkDriveFolder(this@Login)
                // The records were read from the database as it stood before checkDriveFolder;
                // after clearing instance, getInstance on the next line is asked for it again
                // before they are re-inserted.
                AppDataBase.instance=null
                val currentDb=AppDataBase.getInstance(this@Login)
                // One failed insert is logged and skips only that record; the rest are still
                // added.
                allRecord.forEach {
                    try {
                        currentDb.imageRepository().add(it)
                    }catch (e:Exception){
                        Log.i("BBC","khuch nae hota ${e.message}")
                    }
                }
                // apply queues the write, and commit then writes it synchronously on this IO
                // thread, so "synced" is stored before the main-thread step runs.
                this@Login.getSharedPreferences(preferencesName, MODE_PRIVATE).let {
                    val editor=it.edit()
                    editor.putBoolean("synced",
                        true)
                    editor.apply()
                    editor.commit()
                }
            }catch (e:UserRecoverableAuthIOException) {
                    // The exception is still recorded, so its message is shown as a toast while
                    // the recovery screen opens, and the retry after that screen resets the field.
                    signInLauncher.launch(e.intent)
                    exception= e
                   Log.i("BBC","Exception")
            }catch (e:Exception) {
                    exception= e
            }
                // Runs after a success and after any exception was caught; an exception's message
                // is shown.
                withContext(Dispatchers.Main){
                    progressDialog.dismiss()
                    if (exception!=null){
                        // If the exception has no message, toString on null shows the text "null".
                        Toast.makeText(this@Login,
                            exception!!.message.toString(),
                            Toast.LENGTH_SHORT).show()
                    }else{
                        val intent1 = Intent(this@Login, MainActivity::class.java)
                        intent1.action = Intent.ACTION_VIEW
                        intent1.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        // This assignment replaces NEW_TASK from the line before, and the two
                        // addFlags calls below then give REORDER_TO_FRONT | CLEAR_TOP | NEW_TASK.
                        intent1.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        startActivity(intent1)
                    }
                }
        }
    }
}
