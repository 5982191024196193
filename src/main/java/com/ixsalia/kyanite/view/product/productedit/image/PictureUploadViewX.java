/*
 * Shows a product's pictures in a horizontal list with a trailing add tile, and runs a pick, crop
 * and upload flow for one picture at a time. Tapping the add tile or a picture stores a
 * ProductPicture as the bottom-sheet dialog's selection and opens a camera/gallery/cancel sheet.
 * The chosen image is copied to a local _origin file and sent to CropImageActivity with _160, _320
 * and _800 targets. The crop result is uploaded off the main thread and inserted at the front of
 * the list. The host activity must forward its results to onActivityResult, and the dialog
 * selection must be set first because every path builder reads its index.
 */
package com.ixsalia.kyanite.view.product.productedit.image;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import util.FileUtils;
import com.ixsalia.kyanite.utils.DebugLog;
import com.ixsalia.kyanite.utils.NetworkUtils;
import app.util.ToastUtils;

import com.ixsalia.agate.R;
import com.ixsalia.basic.RootApplication;
import com.ixsalia.entity.ProductPicture;
import com.ixsalia.ui.cropper.CropImageActivity;

import app.dialog.BooleanCallback;
import io.reactivex.Maybe;
import io.reactivex.MaybeEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.signature.ObjectKey;
import app.oss.download.OssDownloadManager;
import app.image.PermissionHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * startCrop and the result-driven steps cast the context to Activity, so this view only works when
 * inflated with an Activity context.
 */
public class PictureUploadViewX extends FrameLayout {
	/**Activity返回标识：选择相册的返回码*/
	private final int galleryRequestCode = 0x00b;
	/**Activity返回标识：选择相机的返回码*/
	private final int cameraRequestCode = 0x00c;
	/**当前productId*/
	private long productId;
	/**
	 * Holds the picture being edited as its selection; getOriginSavePath, prepareCropPaths,
	 * uploadPictures and the crop result branch all read it.
	 */
	private ImageSelectBottomSheetDialog imageDialog;
	/**
	 * Inflated once and reused as the add tile's item view; it also contains the upload spinner.
	 */
	private View addView;
	/**拍照图片路径*/
	private String cameraImagePath;
	/**是否使用DocumentApi*/
	private boolean useDocumentApi = true;

	private String pendingPath = "";

	private ImageAdapter2 imageAdapter;

	public PictureUploadViewX(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * initRecyclerView must run before initDialog, because it creates the dialog that initDialog
	 * gives its content view to.
	 */
	public PictureUploadViewX(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		imageAdapter = new ImageAdapter2();
		LayoutInflater.from(context).inflate(R.layout.layout_picture_upload_view_x, this);
		addView = LayoutInflater.from(getContext()).inflate(R.layout.item_layout_picture_upload_view_add, null);
		// The spinner lives inside the add tile, so loading is only visible while the tile is in
		// the list, which means fewer than three pictures.
		loadingView = addView.findViewById(R.id.product_loading);
		initRecyclerView();
		initDialog();
	}

	private View loadingView;

	private void initRecyclerView(){
		imageDialog = new ImageSelectBottomSheetDialog(getContext());
		// The view is not attached yet during construction, so getRootView returns this layout and
		// the lookup finds the list inflated just above.
		RecyclerView rvImages = getRootView().findViewById(R.id.gv_upload_images);
		rvImages.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
		rvImages.setAdapter(imageAdapter);
	}

	/**
	 * Inflates a fresh sheet on every call; addNewImage calls it again, so the listeners are
	 * rebound to a new view each time.
	 */
	private void initDialog(){
		View dialogView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_select_image, null);
		imageDialog.setContentView(dialogView);
		View tv_TakePhoto = dialogView.findViewById(R.id.tv_take_photo);
		View tv_FromGallery = dialogView.findViewById(R.id.tv_select_from_gallery);
		View tv_Cancel = dialogView.findViewById(R.id.tv_take_cancel);
		tv_TakePhoto.setOnClickListener(v -> openCamera(v));
		tv_FromGallery.setOnClickListener(v -> openGallery(v));
		tv_Cancel.setOnClickListener(v -> dismissDialog(v));

	}

	private void dismissDialog(View v) {
		if (imageDialog != null) {
			imageDialog.dismiss();
		}
	}


	/**
	 * Keeps only the non-empty 160/320/800 URLs and builds a picture that keeps the selection's
	 * index; e.g. {320:"a",800:"b"} leaves P160 empty, so nothing is inserted.
	 */
	private void addUploadedPictures(@NonNull ProductPicture productPicture,Map<Integer, String> cloudPictureUrls) throws Exception {
		String P160 = "";
		String P320 = "";
		String P800 = "";

		if (cloudPictureUrls.containsKey(160) && !TextUtils.isEmpty(cloudPictureUrls.get(160))) {
			P160 = cloudPictureUrls.get(160);
		}
		if (cloudPictureUrls.containsKey(320) && !TextUtils.isEmpty(cloudPictureUrls.get(320))) {
			P320 = cloudPictureUrls.get(320);
		}
		if (cloudPictureUrls.containsKey(800) && !TextUtils.isEmpty(cloudPictureUrls.get(800))) {
			P800 = cloudPictureUrls.get(800);
		}

		if (!TextUtils.isEmpty(P160)) {
			ProductPicture uploadedPicture = new ProductPicture(productId, productPicture.getIndex(), P160, P320, P800);
			// insertImage drops any existing item with the same index, so a re-cropped picture
			// replaces its old entry and moves to the front.
			imageAdapter.insertImage(uploadedPicture, 0);
		}
	}

	/**
	 * The Disposable parameter only matches the doOnSubscribe consumer; the subscription itself is
	 * unused here.
	 */
	private void showLoading(Disposable d) throws Exception {
		loadingView.setVisibility(VISIBLE);
	}

	private void hideLoading() throws Exception {
		// INVISIBLE rather than GONE keeps the add tile's layout from shifting when loading ends.
		loadingView.setVisibility(INVISIBLE);
	}

	/**添加的ViewHolder*/
	class AddViewHolder extends UploadViewHolder {
		TextView addText;
		View progressView;
		/**
		 * When built on addView, progressView is the same view as loadingView.
		 */
		public AddViewHolder(View itemView) {
			super(itemView);
			addText = itemView.findViewById(R.id.tv_pic_upload_view_add);
			progressView = itemView.findViewById(R.id.product_loading);
		}
	}

	/**ViewHolder抽象*/
	class UploadViewHolder extends RecyclerView.ViewHolder{

		/**
		 * A common base type, so the adapter can return either the add holder or the content
		 * holder.
		 */
		public UploadViewHolder(View itemView) {
			super(itemView);
		}
	}

	/**内容的ViewHolder*/
	class ContentViewHolder extends UploadViewHolder{

		ImageView contentImage;
		View deleteButton;

		public ContentViewHolder(View itemView) {
			super(itemView);
			contentImage = itemView.findViewById(R.id.iv_pic_upload_view_content);
			deleteButton = itemView.findViewById(R.id.iv_pic_upload_view_delete);
		}
	}

	/**相册或者拍照的点击事件*/
	class ImageClickListener implements OnClickListener{

		String productId;

		Object item;

		String label = "";

		String path800;

		ImageView imageView;

		public ImageClickListener(String productId, Object item, String path800,ImageView imageView) {
			this.productId = productId;
			this.path800 = path800;
			this.imageView = imageView;
			this.item = item;
		}

		/**
		 * Making the tapped picture the selection means the new crop reuses its index, directory
		 * and object names, so the upload replaces that picture.
		 */
		@Override
		public void onClick(View v) {
			if (imageDialog != null) {
				imageDialog.setSelection(item);
				if (!imageDialog.isShowing()) {
					imageDialog.show();
				}
			}
		}
	}

	/**
	 * Runs on an IO thread; each size is sent only if its local file exists and signedUrl returns
	 * non-empty. The map then stores a fixed base address plus the object name, not the returned
	 * URL. With shop 7, product 42 and index 3, the 160 object is products/7/42/3/_160.jpg. If no
	 * file exists, an empty map succeeds and nothing is added.
	 */
	private void uploadPictures(@Nullable String p160,@Nullable String p320,@Nullable String p800, MaybeEmitter<Map<Integer, String>> emitter) throws Exception {
		try {
			Map<Integer,String> cloudPictureUrls = new HashMap<>();
			OssDownloadManager downloadManager = new OssDownloadManager(getContext());
			// This reads the selection at upload time, so it must not change between the crop and
			// the upload.
			ProductPicture selection = (ProductPicture) imageDialog.getSelection();
			String objectNamePrefix = "products/" + RootApplication.getIxsaliaPreferenceManager().getShopId() +"/" + productId + "/" + selection.getIndex() + "/";
			if(!TextUtils.isEmpty(p160) && new File(p160).exists()) {
				String object160 = objectNamePrefix + "_160.jpg";
				String url160 = downloadManager.signedUrl(OssDownloadManager.defaultCdnBucket, object160, p160);
				if (!TextUtils.isEmpty(url160)) {
					cloudPictureUrls.put(160, "https://cdn.shop.example/" +  object160);
				}
			}
			if (!TextUtils.isEmpty(p320) && new File(p320).exists()) {
				String object320 = objectNamePrefix + "_320.jpg";
				String url320 = downloadManager.signedUrl(OssDownloadManager.defaultCdnBucket, object320, p320);
				if (!TextUtils.isEmpty(url320)) {
					cloudPictureUrls.put(320, "https://cdn.shop.example/" +  object320);
				}
			}
			if (!TextUtils.isEmpty(p800) && new File(p800).exists()) {
				String object800 = objectNamePrefix + "_800.jpg";
				String url800 = downloadManager.signedUrl(OssDownloadManager.defaultCdnBucket, object800, p800);
				if (!TextUtils.isEmpty(url800)) {
					cloudPictureUrls.put(800, "https://cdn.shop.example/" +  object800);
				}
			}
			emitter.onSuccess(cloudPictureUrls);
		} catch (Exception e) {
			// Any failure, including a failed cast or a null selection, is delivered to onError
			// and shown as a toast by the subscriber.
			emitter.onError(e);
		}
	}

	/**
	 * Clears the three target files and sends the source path; the crop writes the sizes there and
	 * returns with request code 13 to the host activity.
	 */
	private void startCrop(String imagePath){
		Intent cropIntent = new Intent();
		cropIntent.setClass(getContext(), CropImageActivity.class);
		Map<Integer,String> paths = prepareCropPaths("" + productId);
		cropIntent.putExtra("PHOTO_CROP_SAVEPATH", imagePath);
		cropIntent.putExtra("FIX_ASPECT_RATIO", true);
		cropIntent.putExtra("PHOTO_CROP_SAVEPATH_160",paths.get(160));
		cropIntent.putExtra("PHOTO_CROP_SAVEPATH_320",paths.get(320));
		cropIntent.putExtra("PHOTO_CROP_SAVEPATH_800",paths.get(800));
		((Activity)getContext()).startActivityForResult(cropIntent, 13);
	}

	/**处理图片路径*/
	private String resolveImagePath(Uri data){
		// Resolves the URI to a file path and copies the file to the selection's _origin file. An
		// existing path is copied by file and a null path is streamed through the content
		// resolver. A path that does not exist yields "", and so does any failed copy, so the
		// caller skips cropping.
		String filename;
		// Document URIs need the document-aware resolver; all others go through the generic
		// MediaStore resolver.
		if(useDocumentApi && DocumentsContract.isDocumentUri(getContext(), data)){
			// DocumentProvider
			filename = FileUtils.getPathFromDocumentUri(getContext(), data);
		} else {
			// MediaStore (and general)
			filename = FileUtils.getPathFromUri(getContext(), data);
		}
		DebugLog.logDebug("filename", "filename_uri->"+ filename);
		String newPath = "";
		// This also deletes an existing _origin file, so a failed copy cannot leave the previous
		// image to be cropped.
		String targetPath = getOriginSavePath(""+ productId);
		if(filename != null && new File(filename).exists()){
			if(FileUtils.copyFile(filename, targetPath)){
				newPath = targetPath;
			}
		} else if(filename == null){
			try {
				// openInputStream can throw FileNotFoundException; it is caught and newPath stays
				// "".
				if(FileUtils.copyStream(getContext().getContentResolver(). openInputStream(data), targetPath)){
					newPath = targetPath;
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
		return newPath;
	}

	/**
	 * Builds <storage root>ixsalia/crop_upload/<shopId>/<productId>/<index>/_origin from the
	 * current selection, creates the directories and deletes any old file. The camera uses this
	 * same file as its output target.
	 */
	@NonNull
	private String getOriginSavePath(String productId) {
		String targetDirPath;
		ProductPicture selection = (ProductPicture) imageDialog.getSelection();
		targetDirPath = FileUtils.getStorageRootPath(getContext()) + "ixsalia/crop_upload/" + RootApplication.getIxsaliaPreferenceManager().getShopId()+ "/" + productId + "/" + selection.getIndex() + "/";

		File dir = new File(targetDirPath);
		if(!dir. exists()) dir. mkdirs();
		String targetPath = targetDirPath + "_origin";
		File targetFile = new File(targetPath);
		if(targetFile.exists()){
			targetFile.delete();
		}
		return targetPath;
	}

	/**准备裁剪*/
	private Map<Integer,String> prepareCropPaths(@NonNull String productId){
		// Uses the same directory as _origin and deletes old _160/_320/_800 files; uploadPictures
		// skips missing files, so a failed crop cannot re-upload earlier output.
		String targetPath160, targetPath320, targetPath800, targetDirPath;
		ProductPicture selection = (ProductPicture) imageDialog.getSelection();
		targetDirPath = FileUtils.getStorageRootPath(getContext()) + "ixsalia/crop_upload/" + RootApplication.getIxsaliaPreferenceManager().getShopId()+ "/" + productId + "/" + selection.getIndex() + "/";

		File dir = new File(targetDirPath);
		if(!dir. exists()) dir. mkdirs();
		targetPath160 = targetDirPath + "_160";
		File targetFile160 = new File(targetPath160);
		if(targetFile160.exists()){
			targetFile160.delete();
		}
		targetPath320 = targetDirPath + "_320";
		File targetFile320 = new File(targetPath320);
		if(targetFile320.exists()){
			targetFile320.delete();
		}
		targetPath800 = targetDirPath + "_800";
		File targetFile800 = new File(targetPath800);
		if(targetFile800.exists()){
			targetFile800.delete();
		}

		Map<Integer,String> cropPaths = new HashMap<>();
		cropPaths.put(160,targetPath160);
		cropPaths.put(320,targetPath320);
		cropPaths.put(800,targetPath800);

		return cropPaths;
	}

	/**
	 * Has the same layout as prepareCropPaths but takes an explicit index and neither creates nor
	 * deletes anything, so binding can find a picture's local crops without touching the
	 * selection.
	 */
	private Map<Integer, String> buildCropPaths(@NonNull String productId,@NonNull long index) {
		String targetPath160, targetPath320, targetPath800, targetDirPath;
		targetDirPath = FileUtils.getStorageRootPath(getContext()) + "ixsalia/crop_upload/" + RootApplication.getIxsaliaPreferenceManager().getShopId()+ "/" + productId + "/" + index + "/";
		targetPath160 = targetDirPath + "_160";
		targetPath320 = targetDirPath + "_320";
		targetPath800 = targetDirPath + "_800";

		Map<Integer,String> cropPaths = new HashMap<>();
		cropPaths.put(160,targetPath160);
		cropPaths.put(320,targetPath320);
		cropPaths.put(800,targetPath800);
		return cropPaths;
	}

	/**容纳图片的适配器*/
	class ImageAdapter2 extends RecyclerView.Adapter<PictureUploadViewX.UploadViewHolder>{
		/** 图片项目列表*/
		private List<ProductPicture> items = new ArrayList<>();
		/** 最大容量*/
		private int maxCount = 3;


		/**添加一个新的图片*/
		private void addNewImage(View v){
			// The current time in milliseconds becomes the new picture's index, giving each added
			// slot its own directory and object prefix.
			ProductPicture pp = new ProductPicture(productId,System.currentTimeMillis(),"","","");
			initDialog();
			imageDialog.setSelection(pp);
			imageDialog.show();
		}

		/**删除图片*/
		private void removeImage(int pos, View v){
			// The position comes from the listener built at bind time; notifyDataSetChanged
			// rebinds every row so the listeners get current positions.
			items.remove(pos);
			imageAdapter.notifyDataSetChanged();
			Toast.makeText(getContext(), getContext().getString(R.string.wechat_product_photo_del_success), Toast.LENGTH_SHORT).show();
		}

		/**是否现在位置为满*/
		public boolean isFull(){
			// With maxCount 3, the add tile disappears once three pictures exist.
			return items.size() >= maxCount;
		}

		/**
		 * Pictures without a 160 URL are ignored. Otherwise the one matching index is removed
		 * before inserting; e.g. indexes [5,9] with index 9 inserted at 0 gives [9,5].
		 */
		public void insertImage(ProductPicture productPicture, int position) {
			if (!TextUtils.isEmpty(productPicture.getP160())){
				Iterator<ProductPicture> iterator = items.iterator();
				while (iterator.hasNext()) {
					if (iterator.next().getIndex() == productPicture.getIndex()) {
						iterator.remove();
					}
				}
				items.add(position, productPicture);
				notifyDataSetChanged();
			}
		}

		@Override
		public int getItemCount() {
			 // One extra row is kept for the add tile while below capacity: two pictures give
			 // three rows, and three pictures give three rows with no tile.
			 return isFull() ? items.size() : items.size() + 1;
		}

		@Override
		public int getItemViewType(int position) {
			// Type 0 (the add tile) only occurs at position items.size() when not full; every
			// other row is type 1, a picture.
			return isFull() ? 1 : ((position == items.size()) ? 0 : 1);
		}

		@Override
		public void onBindViewHolder(@NonNull UploadViewHolder viewHolder, int position) {
			if(getItemViewType(position) == 0){
				((AddViewHolder) viewHolder).addText.setOnClickListener(v -> addNewImage(v));
			} else {
				ProductPicture pp = items.get(position);
				// These are the local crop files for this picture's index, used as the offline
				// source.
				Map<Integer, String> cropUris = buildCropPaths("" + productId, pp.getIndex());
				ImageView pImage = ((ContentViewHolder) viewHolder).contentImage;
				View del = ((ContentViewHolder) viewHolder).deleteButton;

				String p160;
				String p800;
				// Online, the remote 160 URL is shown; offline, the local _160 crop file is
				// loaded. Disabled caches and a random signature force a fresh load on every bind,
				// so a replaced image at the same path or URL is not shown stale.
				if (NetworkUtils.isNetworkAvailable(getContext())) {
					p160 = pp.getP160();
					p800 = pp.getP800();
					Glide.with(RootApplication.getAppContext()).load(p160).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).signature(new ObjectKey(UUID.randomUUID().toString())).centerCrop().placeholder(R.drawable.product_place_holder).into(pImage);
				} else {
					p160 = cropUris.get(160);
					Glide.with(RootApplication.getAppContext()).load(new File(p160)).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).signature(new ObjectKey(UUID.randomUUID().toString())).centerCrop().placeholder(R.drawable.product_place_holder).into(pImage);
					p800 = pp.getP800();
				}
				pImage.setOnClickListener(new ImageClickListener(pp.getProductId() + "", pp, p800,pImage));
				del.setOnClickListener(v -> removeImage(position, v));
			}
		}

		@NonNull
		@Override
		public UploadViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
			// Type 0 always reuses the single addView, so only one add tile can exist.
			if(type == 0) return new AddViewHolder(addView);
			else return new ContentViewHolder(LayoutInflater.from(getContext()). inflate(R.layout.item_layout_picture_upload_view_content, null));
		}

		/**
		 * Copies the given pictures into the adapter's own list, which is then fully redrawn.
		 */
		public void replaceImages(List<ProductPicture> productPictures) {
			items.clear();
			items.addAll(productPictures);
			notifyDataSetChanged();
		}
	}

	/**
	 * Dismisses the sheet first. It returns early only when the result is not OK and either data
	 * is null or the result is CANCELED. RESULT_CANCELED always returns, while RESULT_OK with null
	 * data continues, which the camera branch relies on.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(imageDialog != null && imageDialog. isShowing()) imageDialog. dismiss();
		if(resultCode != Activity.RESULT_OK && (data == null || resultCode == Activity.RESULT_CANCELED)) return;
		switch(requestCode){
			case galleryRequestCode:
				String filename;
				// An empty path means resolving or copying failed, so cropping is skipped.
				filename = resolveImagePath(data.getData());
				if(!TextUtils.isEmpty(filename)){
					startCrop(filename);
				}
				break;
			case cameraRequestCode:
				filename = "";
				// A camera given EXTRA_OUTPUT may return no data; the path remembered in
				// openCamera is used instead.
				if(data == null || data.getData() == null){
					if(TextUtils.isEmpty(cameraImagePath))
						break;
					filename = cameraImagePath;
				} else {
					if(useDocumentApi && DocumentsContract.isDocumentUri(getContext(), data.getData())){
						// DocumentProvider
						filename = FileUtils.getPathFromDocumentUri(getContext(), data.getData());
					} else {
						// MediaStore (and general)
						filename = FileUtils.getPathFromUri(getContext(), data.getData());
					}
				}
				startCrop(filename);
				break;
			// 13 is the request code passed to CropImageActivity in startCrop.
			case 13:
				if(data.getAction()!=null || data.getExtras()!=null){
					boolean resultCrop = data.getBooleanExtra("PHOTO_CROP_RESULT", false);
					String pathCrop = data.getStringExtra("PHOTO_CROP_SAVEPATH");
					String pathCrop160 = data.getStringExtra("PHOTO_CROP_SAVEPATH_160");
					String pathCrop320 = data.getStringExtra("PHOTO_CROP_SAVEPATH_320");
					String pathCrop800 = data.getStringExtra("PHOTO_CROP_SAVEPATH_800");
					// The selection is captured on the main thread so the inserted picture gets
					// the index that was current when the crop returned.
					ProductPicture pp = (ProductPicture) imageDialog.getSelection();
					// Uploads on an IO thread and handles results on the main thread. The spinner
					// is shown on subscribe and hidden in doFinally after success or error. Errors
					// become a toast with the localized message, or toString when that is empty.
					Maybe.<Map<Integer, String>>create(e -> uploadPictures(pathCrop160,pathCrop320,pathCrop800,e))
							.subscribeOn(Schedulers.io())
							.observeOn(AndroidSchedulers.mainThread())
							.doOnSubscribe(d ->{
								showLoading(d);
							})
							.doFinally(()->{
								hideLoading();
							})
							.subscribe((cloudPictureUrls) -> addUploadedPictures(pp,cloudPictureUrls),throwable->Toast.makeText(getContext(), TextUtils.isEmpty(throwable.getLocalizedMessage()) ? throwable.toString() : throwable.getLocalizedMessage(), Toast.LENGTH_SHORT).show());
				}
				break;
			default:
		}
	}

	/**打开相机*/
	private void openCamera(View v) {
		// Only runs with an Activity context. After the permission callback it checks for any
		// camera, then points EXTRA_OUTPUT at the selection's _origin file through the
		// FileProvider authority. That authority must match the manifest's provider.
		if (getContext() instanceof Activity) {
			PermissionHelper.INSTANCE.requestPermission(
					(Activity) getContext(),
					PermissionHelper.INSTANCE.getCameraPermission(),
					new BooleanCallback(){
						@Override public void onResult(boolean granted){
							RootApplication.getIxsaliaPreferenceManager().savePermissionResult(Manifest.permission.CAMERA, granted);
							if(! getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)){
								Toast.makeText(getContext(), R.string.device_without_camera, Toast.LENGTH_SHORT).show();
								return ;
							}
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							String fileName = "" + productId ;
							File takePhotoOutputFile = new File(getOriginSavePath(fileName));
							// Remembered so the cameraRequestCode branch can find the photo when
							// the result carries no URI.
							cameraImagePath = takePhotoOutputFile.getAbsolutePath();
							// 拍照结果保存至photo_file的Uri中，不保留在相册
							Uri photoUri = FileProvider. getUriForFile(getContext(), "com.ixsalia.agate.fileProvider", takePhotoOutputFile);
							intent.putExtra(MediaStore. EXTRA_OUTPUT, photoUri);
							if(ToastUtils.isIntentAvailable(getContext(), intent)){
								((Activity) getContext()). startActivityForResult(intent, cameraRequestCode);
							} else {
								ToastUtils.showToast(R.string.pos_no_capture);
							}
						}
					});
		}
	}

	/**打开相册*/
	private void openGallery(View v) {
		// Only runs with an Activity context. The document API path uses ACTION_GET_CONTENT with
		// openable images, otherwise ACTION_PICK on external media; launch failures are printed
		// and nothing else happens.
		if (getContext() instanceof Activity) {
			PermissionHelper.INSTANCE.requestPermission((Activity) getContext(),
					PermissionHelper.INSTANCE.getStoragePermission(),
					new BooleanCallback() {
						@Override
						public void onResult(boolean granted) {
							RootApplication.getIxsaliaPreferenceManager().savePermissionResult(Manifest.permission.WRITE_EXTERNAL_STORAGE, granted);
							if (useDocumentApi) {
								try {
									Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
									intent.addCategory(Intent.CATEGORY_OPENABLE);
									intent.setType("image/*");
									((Activity) getContext()).startActivityForResult(intent, galleryRequestCode);
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							} else {
								try {
									Intent intent = new Intent(Intent.ACTION_PICK);
									intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
									((Activity) getContext()).startActivityForResult(intent, galleryRequestCode);
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							}
						}
					});
		}
	}

	/**
	 * Replaces every shown picture; the list is copied into the adapter rather than kept.
	 */
	public void setImages(@NonNull List<ProductPicture> images){
		imageAdapter.replaceImages(images);
	}

	/**
	 * productId goes into every local path and object name, so it should be set before the user
	 * adds or edits pictures.
	 */
	public void setProductId(long productId) {
		this.productId = productId;
	}

	/**
	 * Returns the adapter's own list, so changes made through it alter what is shown without
	 * notifying the list view.
	 */
	public List<ProductPicture> getImages() {
		return imageAdapter.items;
	}
}
