/*
 * Screen for adding or editing a named address, or deleting an edited one. Mode flags, the entity,
 * the target id and the type come lazily from intent extras. onCreate fills the name and location
 * fields and reverse-geocodes the entity's coordinates when no location text is available. The
 * location row opens AddressSelectActivity with request code 102, and a result with code 103
 * writes the chosen point back. The finish button is enabled only while both name and location are
 * filled, and a click sends the data to the presenter method chosen by the edit, friend and
 * target-id flags.
 */
package com.dorrerix.sksh.address

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.lifecycleScope
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.lglocation.util.GeocoderManager
import com.dorrerix.sksh.R
import com.dorrerix.sksh.address.model.AddressEntity
import com.dorrerix.sksh.address.presenter.AddressAddPresenter
import com.dorrerix.sksh.base.mvp.impl.MvpBaseActivity
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.AddressAddActivityBinding
import com.dorrerix.sksh.util.delegateOf
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.lazyDefault

class AddressAddActivity : MvpBaseActivity<AddressAddPresenter>() {

    private val binding: AddressAddActivityBinding by ActivityViewBindingDelegate(AddressAddActivityBinding::class.java, this)

    /**
     * Selects the title, whether the delete button shows, and whether finish updates an existing
     * entity or adds a new address.
     */
    private val mIsEdit: Boolean by lazyDefault {
        intent.getBooleanExtra("extra_address_edit", false)
    }
    /**
     * 是否为好友
     */
    private val mIsFriend: Boolean by lazyDefault {
        intent.getBooleanExtra("extra_address_isfriend", false)
    }

    private val mEntity: AddressEntity? by lazyDefault {
        intent.getParcelableExtra<AddressEntity?>("extra_address_entity")
    }

    private val mTargetId: String by lazyDefault {
        // Empty when the extra is missing, and the finish click in add mode uses that emptiness to
        // choose between addAddress and addGuardAddress.
        intent.getStringExtra("extra_address_targetid") ?: ""
    }

    /**
     * 新建定位纪录的类型
     */
    private val mType: Int by lazyDefault {
        // Falls back to the entity's own type, then to 0, when the extra is absent.
        intent.getIntExtra("extra_address_type", mEntity?.type ?: 0)
    }

    /**
     * 用于保存当前的location信息
     */
    var mLatitude = 0.0
    var mLongitude = 0.0
    /**
     * Snapshot taken at the end of onCreate, before any picker result changes mEntity, so the
     * finish click can tell whether anything was edited.
     */
    private var mOldEntity: AddressEntity? = null
    var mRaidus = 0
    var mLocation = ""

    /**
     * 是否可以完成:名称，位置不为空，
     */
    private var mCanFinish: Boolean by delegateOf(false) {
        // The setter runs on every assignment and keeps the button's enabled state and color in
        // step with the flag.
        if (it) {
            binding.tvFinish.isEnabled = true
            binding.tvFinish.setTextColor(Color.parseColor("#ff36cba0"))
        } else {
            binding.tvFinish.isEnabled = false
            binding.tvFinish.setTextColor(Color.parseColor("#cccccc"))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(Color.parseColor("#FFF9F9F9"))
        initClick()
        binding.tvTitle.text = getString(if (mIsEdit) R.string.edit_label else R.string.add)
        if (!mIsEdit) binding.deleteBtn.gone()
        //如果是编辑则不需要得到当前位置的信息，只需要显示mEntity的location就可以了
        if (mIsEdit && mEntity != null) {
            //编辑页面显示旧数据
            binding.et.setText(mEntity?.name)
            // Stored location text is shown directly. Without it, the text is produced by
            // reverse-geocoding the entity's coordinates in a coroutine.
            if (!mEntity?.location.isNullOrEmpty()) {
                binding.tvLocation.text = mEntity?.location
                binding.tvLocation.setTextColor(Color.parseColor("#333333"))
            } else {
                lifecycleScope.launchSafe {
                    val poiInfo = mEntity!!.run {
                        GeocoderManager.reverseGeocode(
                            latitude,
                            longitude,
                            "常用地址编辑",
                            useFullAddress = true
                        )
                    }
                    binding.tvLocation.text = poiInfo
                    mLocation = poiInfo
                    binding.tvLocation.setTextColor(Color.parseColor("#333333"))
                    // Rechecks the button because the location text only arrives after the
                    // asynchronous geocode.
                    setTvFinishStatus()
                }
            }

        } else mEntity?.let {
            //新增时根据传入实体的坐标解析地址
            mLatitude = it.latitude
            mLongitude = it.longitude
            mRaidus = it.radius
            lifecycleScope.launchSafe {
                val poiInfo = mEntity!!.run {
                    GeocoderManager.reverseGeocode(
                        latitude,
                        longitude,
                        "常用地址编辑",
                        useFullAddress = true
                    )
                }
                binding.tvLocation.text = poiInfo
                mLocation = poiInfo
                binding.tvLocation.setTextColor(Color.parseColor("#333333"))
            }
        }
        mOldEntity = mEntity?.copy()
        // Posted so it runs after layout, when the background view has a measured width to cap the
        // location text.
        binding.addressBgView.post { binding.tvLocation.maxWidth = binding.addressBgView.width }
        setTvFinishStatus()
    }

    private fun initClick() {
        binding.ivBack.setOnClickListener {
            finish()
        }
        binding.addressBgView.setOnClickListener {
            //选择地址
            val intent = Intent(this, AddressSelectActivity::class.java)
            intent.putExtra("extra_address_entity", mEntity) //当前地址信息
            startActivityForResult(intent, 102)
        }
        binding.tvFinish.setOnClickListener {
            val name = binding.et.text.toString().trim()
            // The trimmed name is written into the entity before the comparison, so a rename alone
            // counts as a change.
            if (mIsEdit){
                mEntity?.let {
                    it.name = name
                    // Nothing changed, so the screen closes without any presenter call.
                    if (mOldEntity == it) {
                        finish()
                        return@setOnClickListener
                    }
                    // Friend addresses go through the guard update together with mType. Otherwise
                    // the plain update is used.
                    if (mIsFriend) {
                        presenter.updateGuardAddress(it, mType)
                        return@setOnClickListener
                    }
                    presenter.update(it)
                }
            }else{
                if (mTargetId.isEmpty()) {
                    presenter.addAddress(name)
                } else {
                    presenter.addGuardAddress(mTargetId, name, mType)
                }
            }
        }
        binding.deleteBtn.setOnClickListener {
            mEntity?.let {
                // Does nothing when no entity was passed.
                if (mIsFriend) presenter.deleteGuardAddress(it.id, mType) else presenter.delete(it.id)
            }
        }
        binding.et.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // Rechecks after every text change so that clearing the name disables finish at
                // once.
                setTvFinishStatus()
            }

        })
    }

    /**
     * 设置右上角按钮的状态，以及mCanFinish值
     */
    private fun setTvFinishStatus() {
        // True only for a non-blank name and a non-empty location that is not the placeholder. For
        // example, a name of "  " trims to empty, giving false.
        mCanFinish = binding.et.text.toString().trim().isNotEmpty()
                && binding.tvLocation.text.isNotEmpty() && binding.tvLocation.text != "选择地址"
    }

    /**
     * 得到地图选点返回的地址信息回显
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the picker's request 102 with result 103 and non-null data is handled. Other
        // results are ignored.
        if (requestCode == 102 && resultCode == 103 && data != null) {
            val lantitude = data.getDoubleExtra("extra_address_latitude", 0.0)
            val longtitude = data.getDoubleExtra("extra_address_longitude", 0.0)
            // Coordinates default to 0.0 and the radius defaults to MIN_ADDRESS_RADIUS (200) when
            // the extras are missing.
            val radius = data.getIntExtra("extra_address_radius", MIN_ADDRESS_RADIUS)
            val poiInfo = data.getStringExtra("extra_address_location") ?: ""
            mLatitude = lantitude
            mLongitude = longtitude
            mRaidus = radius
            mLocation = poiInfo
            // Writing into the entity lets the edit-mode comparison with mOldEntity see a changed
            // location.
            mEntity?.let {
                it.latitude = lantitude
                it.longitude = longtitude
                it.radius = radius
                it.location = poiInfo
            }
            binding.tvLocation.text = poiInfo
            binding.tvLocation.setTextColor(Color.parseColor("#333333"))
            //位置不为空
            setTvFinishStatus()
        }
    }

    companion object {
        private const val MIN_ADDRESS_RADIUS = 200
    }
}
