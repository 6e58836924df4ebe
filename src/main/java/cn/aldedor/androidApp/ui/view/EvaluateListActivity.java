/*
 * Shows a supplier's reviews page by page. onCreate reads SupplierID from the intent, binds the
 * adapter to the evaluates list, attaches the scroll and retry listeners and requests page 1
 * through CommentApi with an EvaluateListLoadCallback. Those separate listener and callback
 * classes reach this activity's private state only through the static accessors, reading and
 * setting initialized, loading, currentPage, cachedEvaluates and the progress dialog to decide
 * what to fetch and show. triggerShowEvaluates then puts a list into the adapter and swaps the
 * empty view for the list view.
 */
package cn.aldedor.androidApp.ui.view;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.aldedor.androidApp.R;
import cn.aldedor.androidApp.entity.EvaluateMsg;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommentApi;
import unnamed.EvaluateListAdapter;
import unnamed.EvaluateListLoadCallback;
import unnamed.EvaluateListRefreshListener;
import unnamed.EvaluateListScrollListener;

/**
 * 商家评论列表：每页10条，滑到底部时加载下一页
 */
public class EvaluateListActivity extends BaseActivity implements View.OnClickListener {
	private int supplierId;
	private boolean initialized = true;// 首次加载时显示进度框
	/**
	 * Starts false; only code outside this class changes it, through setLoading.
	 */
	private boolean loading;// 还有下一页
	/**
	 * Pages count from 1; onCreate requests this value, so the first request asks for page 1.
	 */
	private int currentPage = 1;
	private List<EvaluateMsg> cachedEvaluates;// 最近一页
	/**
	 * The adapter is built on this same list object, so adding to it and notifying the adapter
	 * changes what is shown; assigning a new list here would leave the adapter on the old one.
	 */
	private List<EvaluateMsg> evaluates = new ArrayList<EvaluateMsg>();
	private CommentApi evaluateLoader;
	private ProgressDialog progressDialog;
	private ListView listView;
	private View emptyView;
	private EvaluateListAdapter adapter;

	/**
	 * Each static accessor takes the instance explicitly so the separate listener and callback
	 * classes can read and write private fields.
	 */
	public static boolean isInitialized(EvaluateListActivity instance) { return instance.initialized;}
	public static void setInitialized(EvaluateListActivity instance, boolean initialized) { instance.initialized = initialized;}
	public static boolean isLoading(EvaluateListActivity instance) { return instance.loading;}
	public static void setLoading(EvaluateListActivity instance, boolean loading) { instance.loading = loading;}
	public static int getCurrentPage(EvaluateListActivity instance) { return instance.currentPage;}
	public static void setCurrentPage(EvaluateListActivity instance, int page) { instance.currentPage = page;}
	public static List<EvaluateMsg> getCachedEvaluates(EvaluateListActivity instance) { return instance.cachedEvaluates;}
	public static void setCachedEvaluates(EvaluateListActivity instance, List<EvaluateMsg> evaluates) { instance.cachedEvaluates = evaluates;}
	public static List<EvaluateMsg> getEvaluates(EvaluateListActivity instance) { return instance.evaluates;}
	public static CommentApi getEvaluateLoader(EvaluateListActivity instance) { return instance.evaluateLoader;}
	public static ProgressDialog getProgressDialog(EvaluateListActivity instance) { return instance.progressDialog;}
	public static void setProgressDialog(EvaluateListActivity instance, ProgressDialog dialog) { instance.progressDialog = dialog;}
	public static Context getContext(EvaluateListActivity instance) { return instance;}
	public static ListView getListView(EvaluateListActivity instance) { return instance.listView;}
	public static View getEmptyView(EvaluateListActivity instance) { return instance.emptyView;}

	/**
	 * Requests one page for this supplier; the reply goes to a new EvaluateListLoadCallback
	 * holding this instance.
	 */
	public static void triggerLoadPage(EvaluateListActivity instance, int page) {
		instance.evaluateLoader.getCommentList(instance.supplierId, page, new EvaluateListLoadCallback(instance));
	}

	/**
	 * It always hides the empty view and shows the list, whatever the size of the list passed in.
	 */
	public static void triggerShowEvaluates(EvaluateListActivity instance, List<EvaluateMsg> evaluates) {
		instance.adapter.setMessages(evaluates);
		instance.emptyView.setVisibility(View.GONE);
		instance.listView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.evaluate_list);
		// A missing SupplierID falls back to 0, which is still sent with the page request.
		supplierId = getIntent().getIntExtra("SupplierID", 0);
		evaluateLoader = new CommentApi(this);
		listView = (ListView) findViewById(R.id.evaluate_listview);
		emptyView = findViewById(R.id.evaluate_empty_layout);
		adapter = new EvaluateListAdapter(this, evaluates);
		listView.setAdapter(adapter);
		listView.setOnScrollListener(new EvaluateListScrollListener(this));
		// The retry button in the empty layout uses EvaluateListRefreshListener, not this
		// activity's onClick.
		findViewById(R.id.evaluate_retry).setOnClickListener(new EvaluateListRefreshListener(this));
		findViewById(R.id.evaluate_list_back).setOnClickListener(this);
		// Runs last, after the adapter and listeners are set, so the first reply has a list and
		// views to fill.
		triggerLoadPage(this, currentPage);
	}

	@Override
	public void onClick(View v) {
		finish();
	}
}
