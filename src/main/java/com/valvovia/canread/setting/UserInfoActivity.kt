/*
 * Lets the signed-in user edit nickname, email, gender and portrait and upload them. The text
 * watchers write edits straight into the object returned by the view model's getCurrentUserInfo.
 * Gender and portrait changes go through setUserInfo as copies. The save button is enabled by
 * comparing that object's JSON with a saved snapshot. Each onResume reloads the user from the
 * server, and the next userInfo emission refills the form and resets the snapshot. A successful
 * upload also resets the snapshot.
 */
package com.valvovia.canread.setting

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.Spanned
import android.text.TextWatcher
import android.view.View
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import com.valvovia.canread.base.PhotoChooseActivity
import com.valvovia.canread.databinding.ActivityUserInfoBinding
import com.valvovia.canread.net.service.UserInfoParams
import com.valvovia.user.LoginStorage
import com.valvovia.user.UserInfo
import com.valvovia.util.ToastUtil
import com.valvovia.util.formatUsLocale
import com.valvovia.widget.dialog.GenderDialog
import com.valvovia.yaread.R
import com.valvovia.canread.helper.TitleBarHelper
import java.util.regex.Pattern

class UserInfoActivity : PhotoChooseActivity<ActivityUserInfoBinding>() {
    private val viewModel by viewModels<UserInfoViewModel>()

    // Snapshot of the user info as last loaded or saved, used to detect unsaved changes
    private var savedNickname : String? = null
    /**
     * Set by loadUserInfo so that only the emission answering a refresh replaces the snapshot.
     * Emissions from gender or portrait edits leave it alone, so those edits count as unsaved
     * changes.
     */
    private var refreshPending = false

    /**
     * Character class of ASCII and full-width punctuation. RegexInputFilter rejects any inserted
     * text containing at least one of these.
     */
    private val forbiddenCharsRegex = "[`~!@#$%^&*()+=|{}':;,\\[\\].<>/?！￥…（）—【】‘；：”“’。，、？「」]"
    private val genderDialog : GenderDialog by lazy {
        object : GenderDialog(this) {
            override fun onGenderSelected(gender: Int) {
                val user = viewModel.getCurrentUserInfo()
                // Only a different gender is posted, so reselecting the current one emits nothing
                // and changes no button state.
                if (user == null || gender != user.gender) {
                    viewModel.setUserInfo(user?.copy(gender = gender))
                }
            }
        }
    }

    override fun getVBin(): ActivityUserInfoBinding {
        return ActivityUserInfoBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        TitleBarHelper.setupTitleBar(this, mViewBinding.titleBar, "")
        val user = viewModel.getCurrentUserInfo()
        savedNickname = user?.toJson()

        mViewBinding.tvUserId.text = String.formatUsLocale(getString(R.string.user_id_format), viewModel.getCurrentUserInfo()?.uid.toString())

        mViewBinding.ivUserPortrait.setOnClickListener(this)
        mViewBinding.tvUserGender.setOnClickListener(this)
        mViewBinding.ivUserNameClean.setOnClickListener(this)
        mViewBinding.ivUserEmailClean.setOnClickListener(this)
        mViewBinding.btnSave.setOnClickListener(this)

        mViewBinding.etUserName.apply {
            setText(viewModel.getCurrentUserInfo()?.nick)
            addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                    // Required for TextWatcher
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    // Required for TextWatcher
                }

                override fun afterTextChanged(s: Editable?) {
                    // Writes the field in place rather than through setUserInfo, so the userInfo
                    // observer does not run fillForm again.
                    viewModel.getCurrentUserInfo()?.nick = s.toString()
                    mViewBinding.ivUserNameClean.visibility = if(s.isNullOrEmpty()) View.GONE else View.VISIBLE
                    updateSaveButtonState()
                }

            })
            //限制特殊字符输入
            filters = arrayOf(RegexInputFilter(forbiddenCharsRegex))
        }
        mViewBinding.etUserEmail.apply {
            setText(viewModel.getCurrentUserInfo()?.email)
            addTextChangedListener(object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(s: Editable?) {
                    viewModel.getCurrentUserInfo()?.email = s.toString()
                    mViewBinding.ivUserEmailClean.visibility = if(s.isNullOrEmpty()) View.GONE else View.VISIBLE
                    updateSaveButtonState()
                }
            })
        }

        // Fires for refreshes as well as gender and portrait edits. The !! assumes a non-null
        // value is posted.
        viewModel.userInfo.observe(this) {
            closeLoad()
            if (refreshPending) {
                refreshPending = false
                savedNickname = it?.toJson()
            }
            // fillForm calls setText, which runs the watchers above. They write back the same
            // values and recompute the button state.
            fillForm(it!!)
        }
        viewModel.uploadState.observe(this) {
            closeLoad()
            // Restores the focus that saveUserInfo turned off, whether the upload succeeded or
            // failed.
            mViewBinding.etUserName.isFocusableInTouchMode = true
            mViewBinding.etUserEmail.isFocusableInTouchMode = true
            if (it) {
                ToastUtil.showToast(R.string.user_info_save_success)
                setResult(RESULT_OK)
            } else {
                ToastUtil.showToast(R.string.user_info_save_failed)
            }
        }
    }

    private fun fillForm(userInfo: UserInfo){
        updateGenderText(userInfo.gender)

        mViewBinding.etUserName.apply {
            setText(userInfo.nick)
            // Moves the caret to the end of the restored text.
            setSelection(text.length)
        }
        mViewBinding.etUserEmail.apply {
            setText(userInfo.email)
            setSelection(userInfo.email.length)
        }

        mViewBinding.ivUserPortrait.setImageURI(Uri.parse(userInfo.portrait))
        updateSaveButtonState()
    }


    private fun loadUserInfo(userId: Long?) {
        // A null or 0 uid means there is no stored login, so no spinner is shown and nothing is
        // requested.
        if(userId == null || userId == 0L){
            return
        }
        showLoad()
        // Set before the request so that the matching emission updates the snapshot.
        refreshPending = true
        viewModel.refreshUserInfo(userId)
    }

    override fun onResume() {
        super.onResume()
        val user = LoginStorage.getUserInfo()
        loadUserInfo(user?.uid)
    }

    private fun updateGenderText(gender: Int) {
        // Codes 1 and 2 have labels, and any other value shows the unknown label.
        mViewBinding.tvUserGender.text = when (gender) {
            1 -> getString(R.string.gender_male)
            2 -> getString(R.string.gender_female)
            else -> getString(R.string.gender_unknown)
        }
    }

    private fun updateSaveButtonState() {
        val user = viewModel.getCurrentUserInfo()
        // The nickname must be non-empty and the JSON must differ from the snapshot. For example,
        // with "Ann" loaded, typing "Anna" enables the button. Deleting back to "Ann" disables it
        // again. Clearing the name disables it even though it changed.
        val isEnable = !user?.nick.isNullOrEmpty() && savedNickname != user?.toJson()
        mViewBinding.btnSave.apply {
            isEnabled = isEnable
        }
    }

    /**
     * 保存修改的用户信息
     */
    private fun saveUserInfo() {
        val user = viewModel.getCurrentUserInfo()
        if (user == null){
            ToastUtil.showToast(R.string.no_user_info)
            return
        }

        showLoad()
        // Blocks editing while the upload is in flight, and the uploadState observer turns it back
        // on.
        mViewBinding.etUserName.isFocusable = false
        mViewBinding.etUserEmail.isFocusable = false

        val params = UserInfoParams(user.nick, user.portrait, user.gender, user.email)
        viewModel.uploadUserInfo(params) {
            // Runs when the upload callback fires and takes the uploaded object's JSON as the new
            // baseline, so the button goes disabled.
            savedNickname = user.toJson()
            updateSaveButtonState()
        }
    }



    override fun onClick(v: View, id: Int) {
        // Compares the clicked view against each bound view, and the id argument is not used.
        when(v){
            mViewBinding.ivUserPortrait -> showAccessDialog()
            mViewBinding.tvUserGender -> viewModel.getCurrentUserInfo()?.let {genderDialog.showWithGender(it.gender)}
            // Clearing the text runs the watcher, which empties the nick, hides the clear icon and
            // disables saving.
            mViewBinding.ivUserNameClean -> mViewBinding.etUserName.setText(null)
            mViewBinding.ivUserEmailClean -> mViewBinding.etUserEmail.setText(null)
            mViewBinding.btnSave -> saveUserInfo()
        }
    }

    /**
     * Inner so that filter can reach getString on the activity.
     */
    inner class RegexInputFilter(regex: String) : InputFilter {
        private val pattern = Pattern.compile(regex)

        /**
         * Checks the whole inserted text, not just start to end, and returns an empty string to
         * drop the insert. For example, pasting "a!b" inserts nothing and shows a toast.
         */
        override fun filter(source: CharSequence?, start: Int, end: Int, dest: Spanned?, dstart: Int, dend: Int): CharSequence {
            val matcher = pattern.matcher(source.toString())
            return if (matcher.find()) {
                ToastUtil.showToast(getString(R.string.special_char_not_allowed))
                ""
            } else {
                source.toString()
            }
        }
    }

    /**
     * Tells PhotoChooseActivity to crop the chosen portrait.
     */
    override fun isCropEnabled(): Boolean {
        return true
    }


    companion object {
        /**
         * Launched through the fragment so the result reaches that fragment's onActivityResult
         * with requestCode. A successful save sets RESULT_OK.
         */
        fun start(fragment: Fragment, context: Context, requestCode: Int) {
            fragment.startActivityForResult(Intent(context, UserInfoActivity::class.java),
                    requestCode)
        }
    }

    override fun onPortraitReady(portrait: String?) {
        // A null portrait returns from onPortraitReady before setUserInfo is called.
        viewModel.setUserInfo(viewModel.getCurrentUserInfo()?.copy(portrait = portrait ?: return))
    }
}
