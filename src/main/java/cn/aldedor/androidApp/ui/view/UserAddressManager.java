/*
 * Lists the user's saved addresses in a SwipeListView, where the checked row marks the chosen
 * address. That choice is mirrored into the "address", "phone", "shortTelephone" and "realName"
 * preferences. On create it parses the JSON list stored under "address_list"; if that yields
 * nothing and the user is logged in, it asks the server through AddressListLoadCallback instead.
 * Each row gets edit and delete listeners that receive the adapter and the row position, and the
 * add view opens UserAddressAdd for a result. onActivityResult applies an edited address (request
 * 0, result 100) to the adapter's selected position, or appends a new one (request 1, result 200).
 */
package cn.aldedor.androidApp.ui.view;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.entity.Address;
import cn.aldedor.androidApp.ui.widget.SwipeListView.SwipeListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import unnamed.AddressApi;
import unnamed.AddressSwipeListener;
import unnamed.AddressManagerListTypeToken;
import unnamed.AddressListLoadCallback;
import unnamed.AddressDeleteClickListener;
import unnamed.AddressEditClickListener;
import unnamed.AddressDeleteCallback;
import unnamed.PreferenceHelper;
import unnamed.ToastHelper;

public class UserAddressManager extends BaseActivity implements
        View.OnClickListener {

    /**
     * Used as the log tag when a bound row is the checked one.
     */
    private static final String TAG = UserAddressManager.class.getSimpleName();
    private ImageButton backButton;
    /**
     * Shared with AddressAdapter, which reads this field on every call, so replacing it through
     * setAddresses changes what the list shows once the adapter is notified.
     */
    private ArrayList<Address> addresses = new ArrayList<Address>();
    private Button addButton;
    private Button topButton;
    private PreferenceHelper prefs;
    private Gson gson;
    private SwipeListView addressList;
    private AddressAdapter adapter;
    private RelativeLayout addView;
    private AddressApi addressApi;

    public static String getTag() {
        return TAG;
    }

    /**
     * Static accessors give code that holds a reference to this activity access to its private
     * state.
     */
    public static ArrayList<Address> getAddresses(UserAddressManager manager) {
        return manager.addresses;
    }

    /**
     * Takes a raw ArrayList, so element types are not checked when the field is replaced.
     */
    public static void setAddresses(UserAddressManager manager, ArrayList addresses) {
        manager.addresses = addresses;
    }

    public static SwipeListView getAddressList(UserAddressManager manager) {
        return manager.addressList;
    }

    public static void setAdapter(UserAddressManager manager, AddressAdapter adapter) {
        manager.adapter = adapter;
    }

    public static AddressAdapter getAdapter(UserAddressManager manager) {
        return manager.adapter;
    }

    public static PreferenceHelper getPrefs(UserAddressManager manager) {
        return manager.prefs;
    }

    public static Gson getGson(UserAddressManager manager) {
        return manager.gson;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.address_manager);
        // initViews must run first, because loadAddresses uses the prefs, gson and addressList it
        // creates.
        initViews();
        loadAddresses();
        bindListeners();
    }

    private void initViews() {
        gson = new Gson();
        prefs = new PreferenceHelper(this);

        addressApi = new AddressApi(this);

        backButton = (ImageButton) findViewById(R.id.address_manager_back);
        addView = (RelativeLayout) findViewById(R.id.addressmanager_add_view);
        addButton = (Button) findViewById(R.id.addressmanager_btn);
        topButton = (Button) findViewById(R.id.address_manager_btn_top);
        addressList = (SwipeListView) findViewById(R.id.address_list);

        // SwipeListView的一系列属性...
        addressList.setSwipeMode(3);
        addressList.setSwipeActionLeft(0);
        addressList.setSwipeActionRight(0);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Both offsets are the screen width minus 180 px; on a 1080-px-wide screen each is 900.
        addressList.setOffsetRight(dm.widthPixels - 180);
        addressList.setOffsetLeft(dm.widthPixels - 180);
        addressList.setAnimationTime(200);
        // Single-choice mode is set only on Honeycomb (API 11) and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
            addressList.setChoiceMode(SwipeListView.CHOICE_MODE_SINGLE);
        addressList.setSwipeListViewListener(new
                AddressSwipeListener(this));

        // An adapter is attached before any data loads, so the list starts empty rather than
        // without an adapter.
        adapter = new AddressAdapter(this);
        addressList.setAdapter(adapter);

    }

    private void bindListeners() {
        topButton.setOnClickListener(this);
        backButton.setOnClickListener(this);
        addView.setOnClickListener(this);
        addButton.setOnClickListener(this);
    }

    /**
     * A server fetch happens only when the stored string is non-empty but yields null or an empty
     * list; when "address_list" is empty or missing, nothing is loaded or fetched here.
     */
    private void loadAddresses() {

        // 首选项中是否有地址列表
        if (!TextUtils.isEmpty(prefs.getString("address_list", ""))) {

            // A malformed stored string is only logged, and addresses keeps its previous value,
            // the empty list, so a logged-in user then falls through to the server fetch.
            try {
                addresses = gson.fromJson(prefs.getString("address_list", ""),
                        new AddressManagerListTypeToken(this).getType());
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }

            // 地址列表是否有数据
            if (addresses == null || addresses.isEmpty()) {
                // 登录状态下从服务器获取地址列表
                if (prefs.getBoolean("is_success", false)) {
                    fetchAddresses();
                }
            } else {
                // 有数据的情况下
                adapter = new AddressAdapter(this);
                // A new adapter replaces the one from initViews now that the list holds data.
                addressList.setAdapter(adapter);

                // 获取是否登录的信息
                if (prefs.getBoolean("is_success", false)) {
                    // 获取登陆时选中的地址ID，再进行查找，本地列表中的位置，即下标
                    if (!TextUtils.isEmpty(prefs.getString("address", ""))) {
                        // address_id defaults to 0 when absent, in which case only an address
                        // whose id is 0 matches.
                        int id = prefs.getInt("address_id", 0);

                        // 遍历地址列表查找上次记录选中的ID的位置
                        for (Address address : addresses) {
                            // The loop stops at the first address with the stored id and checks
                            // its row.
                            if (address.getId() == id && addresses.indexOf(address) != -1) {
                                addressList.setItemChecked(addresses.indexOf(address), true);
                                break;
                            }
                        }

                        // 未找到上次记录的ID时，默认选择第一条地址
                        if (addressList.getCheckedItemPosition() == -1) {
                            // No row is checked when the stored id matches no address; row 0 then
                            // becomes the choice, but the preferences keep their old values.
                            addressList.setItemChecked(0, true);
                        }
                    } else {
                        // 不存在上次记录ID的情况下，默认选择地址列表的第一条地址
                        addressList.setItemChecked(0, true);
                        // With no stored "address", row 0 becomes the choice and all five keys are
                        // written, including address_id.
                        prefs.putInt("address_id", addresses.get(0).getId());
                        prefs.putString("address", addresses.get(0).getAddressDetail());
                        prefs.putString("phone", addresses.get(0).getMobilePhone());
                        prefs.putString("shortTelephone", addresses.get(0).getStandbyPhoneNumber());
                        prefs.putString("realName", addresses.get(0).getRealName());
                    }
                } else {
                    // 非登录状态，默认选择第一条地址并存入首选项
                    addressList.setItemChecked(0, true);
                    // For a guest, row 0 is written to the four address keys; address_id is not
                    // written in this branch.
                    prefs.putString("address", addresses.get(0).getAddressDetail());
                    prefs.putString("phone", addresses.get(0).getMobilePhone());
                    prefs.putString("shortTelephone", addresses.get(0).getStandbyPhoneNumber());
                    prefs.putString("realName", addresses.get(0).getRealName());
                }
            }
        }
    }

    // 获取用户地址列表
    private void fetchAddresses() {
        // user_id falls back to 0 when absent.
        requestAddresses(prefs.getInt("user_id", 0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    private void requestAddresses(int userId) {
        // The reply goes to AddressListLoadCallback, which receives this activity.
        addressApi.getAddressList(userId, new AddressListLoadCallback(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_manager_back:
                finish();
                break;

            case R.id.addressmanager_btn:
                finish();

            case R.id.address_manager_btn_top:
                finish();
                break;

            case R.id.addressmanager_add_view:

                // A logged-in user may add any number of addresses; a guest may add only while the
                // list is empty, so a guest holds at most one address added from this screen.
                if (prefs.getBoolean("is_success", false)) {
                    // Request code 1 pairs with the result-200 branch of onActivityResult.
                    startActivityForResult(new Intent(this, UserAddressAdd.class), 1);
                } else {
                    if (addresses.size() == 0) {
                        startActivityForResult(new Intent(this, UserAddressAdd.class), 1);
                    } else {
                        ToastHelper.makeToast(this, "如需添加更多地址，请登录").show();
                    }

                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 0 with result 100 carries an edited address under "updateData"; its fields are
        // copied into the row at the adapter's selectedPosition.
        if (requestCode == 0 && resultCode == 100) {
            Address updatedAddress = (Address) data.getSerializableExtra("updateData");
            if (updatedAddress != null) {
                adapter.updateAddress(adapter.getSelectedPosition(), updatedAddress);
            }
        } else if (requestCode == 1 && resultCode == 200) {
            Address address = (Address) data.getSerializableExtra("addData");
            if (address != null) {
                Log.i("add", address.getAddressDetail());
                // When the list is empty, a fresh adapter is attached before the address is
                // appended.
                if (addresses.size() == 0) {
                    adapter = new AddressAdapter(this);
                    addressList.setAdapter(adapter);
                }
                // Appends to the in-memory list only; nothing in this method writes "address_list"
                // back.
                adapter.addAddress(address);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("地址管理");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("地址管理");
        MobclickAgent.onPause(this);
    }

    /**
     * Holds no data of its own: the count, items and edits all go through the enclosing activity's
     * addresses field.
     */
    public class AddressAdapter extends BaseAdapter {

        private Context context;
        /**
         * The row that an edit result updates; it starts at 0 and changes only through
         * setSelectedPosition.
         */
        private int selectedPosition;

        /**
         * Static, so code that holds only the adapter can reach the activity.
         */
        public static UserAddressManager getManager(AddressAdapter adapter) {
            return adapter.getOuter();
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public void setSelectedPosition(int position) {
            selectedPosition = position;
        }

        public AddressAdapter(Context context) {
            this.context = context;
        }

        public void addAddress(Address address) {
            addresses.add(address);
            notifyDataSetChanged();
        }


        /**
         * remove(int) takes an index, not an Address, and an out-of-range position throws.
         */
        public void removeAddress(int position) {
            addresses.remove(position);
            notifyDataSetChanged();
        }

        /**
         * Edits the existing Address in place, so its id and any fields not copied here are kept;
         * position must be a valid index.
         */
        public void updateAddress(int position, Address address) {
            final Address item = (Address) getItem(position);
            item.setAddressDetail(address.getAddressDetail());
            item.setMobilePhone(address.getMobilePhone());
            item.setStandbyPhoneNumber(address.getStandbyPhoneNumber());
            item.setRealName(address.getRealName());
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return addresses.size();
        }

        @Override
        public Object getItem(int position) {
            return addresses.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position itself, so ids shift when rows are removed.
            return position;
        }

        @Override
        public View getView(final int position, View rowView, ViewGroup parent) {
            AddressViewHolder viewHolder = null;
            // Only a new row is inflated and has its child views looked up; a reused row takes its
            // cached holder from the tag.
            if (rowView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                rowView = inflater.inflate(R.layout.address_list_item, parent, false);
                viewHolder = new AddressViewHolder();
                viewHolder.radioButton = (RadioButton) rowView
                        .findViewById(R.id.address_selected);
                viewHolder.detailView = (TextView) rowView
                        .findViewById(R.id.address_list_item_detail);
                viewHolder.telView = (TextView) rowView
                        .findViewById(R.id.address_list_item_tel);
                viewHolder.editView = (ImageView) rowView
                        .findViewById(R.id.address_list_item_edit);
                viewHolder.deleteButton = (Button) rowView
                        .findViewById(R.id.address_list_item_delete);
                viewHolder.nameView = (TextView)rowView.findViewById(R.id.address_list_item_name);
                rowView.setTag(viewHolder);

            } else {
                viewHolder = (AddressViewHolder) rowView.getTag();
            }
            ((SwipeListView) parent).recycle(
                    rowView, position);

            // The radio follows the list's checked position and is set both ways, because a reused
            // row may carry the previous row's state.
            if (position == addressList.getCheckedItemPosition()) {
                Log.i(UserAddressManager.getTag(),
                        addressList.getCheckedItemPosition() + "");
                viewHolder.radioButton.setChecked(true);
            } else {
                viewHolder.radioButton.setChecked(false);
            }

            viewHolder.detailView.setText(addresses.get(position)
                    .getAddressDetail());

            viewHolder.telView.setText(addresses.get(position).getMobilePhone());

            // A null or empty name hides the name view, and it is made visible again explicitly
            // because rows are reused.
            if(TextUtils.isEmpty(addresses.get(position).getRealName())){
                viewHolder.nameView.setVisibility(View.GONE);
            }
            else{
                viewHolder.nameView.setVisibility(View.VISIBLE);
                viewHolder.nameView.setText(addresses.get(position).getRealName());
            }
            // Listeners are recreated on every bind, so a reused row acts on its current position
            // rather than the one it was created for.
            viewHolder.deleteButton.setOnClickListener(new
                    AddressDeleteClickListener(this, position));
            viewHolder.editView.setOnClickListener(new
                    AddressEditClickListener(this, position));

            return rowView;
        }

        class AddressViewHolder {
            private RadioButton radioButton;
            private TextView detailView;
            private TextView telView;
            private ImageView editView;
            private Button deleteButton;
            private TextView nameView;

        }

        // 请求服务器删除指定地址
        public void deleteAddress(final int addressId) {
            // Takes the server id of the address, not a row position, and hands the adapter to
            // AddressDeleteCallback for the reply.
            addressApi.deleteAddress(addressId,
                    new AddressDeleteCallback(this));
        }

        /**
         * Private route to the enclosing activity, used by the static getManager.
         */
        private UserAddressManager getOuter() {
            return UserAddressManager.this;
        }
    }
}
