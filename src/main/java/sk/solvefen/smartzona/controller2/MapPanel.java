/*
 * Shows a project object's linked entries as markers on a Google map, optionally over an image
 * ground overlay, with a slide-up panel holding the tapped entry's button and audio player. The
 * host calls onCreate to bind views, then onShow, which loads the entry and its map settings once
 * and requests the map. The ready callback, chosen by network and load state, calls setupMap,
 * which draws overlay and markers, places the camera and registers the listener classes. Those
 * listeners share state through package fields, chiefly selectedMarkerId, which the info window
 * sets and the navigate menu action (event 2001) reads.
 */
package sk.solvefen.smartzona.controller2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.GroundOverlayOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.File;
import java.util.Iterator;

import sk.solvefen.smartzona.AppSettings;
import sk.solvefen.smartzona.BaseFragment;
import sk.solvefen.smartzona.DialogHelper;
import sk.solvefen.smartzona.StyleUtils;
import sk.solvefen.smartzona.ViewerNavigator;
import sk.solvefen.smartzona.data.ContentFiles;
import sk.solvefen.smartzona.data.FileType;
import sk.solvefen.smartzona.data.ObjectDao2;
import sk.solvefen.smartzona.data.SmartObjectDao;
import sk.solvefen.smartzona.widget.ButtonView;
import sk.solvefen.smartzona.widget.PlayerView;
import sk.solvefen.smartzona.model.Candidate;
import sk.solvefen.smartzona.model.ProjectEntry;
import sk.solvefen.smartzona.model.SectionRecord;
import sk.solvefen.smartzona.model.PageList;
import sk.welvilor.common.http.HttpHelper;
import sk.solvefen.smartzona.siaf.R;

public class MapPanel extends BaseController {

	/**
	 * Found on the first initMapFragment call; once it is set, later calls only redraw overlay and
	 * markers through MapReadyCallback.
	 */
	SupportMapFragment mapFragment;
	private android.support.v4.app.FragmentManager fragmentManager;
	private RelativeLayout exitPanel;
	public LinearLayout itemPanel;
	public RelativeLayout buttonPanel;
	public LinearLayout itemButtonPanel;
	public LinearLayout playerPanel;
	public TextView changeViewButton;
	public TextView changeButton;
	public TextView changeCurrentButton;
	public View currentLine;
	private CheckBox layoutToggle;
	private int objectId;
	private ProjectEntry currentItem;
	/**
	 * Map settings and the list of linked items; null until loadObject runs, which
	 * createOptionsMenu checks but most other methods assume has already happened.
	 */
	PageList objectData;
	public BaseFragment colorScheme;
	/**
	 * Set by the ready callbacks; clearMap only touches the map once it is set.
	 */
	GoogleMap googleMap;
	/**
	 * Entry id from the open info window's marker snippet: positive when the item has a detail
	 * view, negative when not, 0 when nothing is selected. Reset by buildMarkers, addGroundOverlay
	 * and the close listener.
	 */
	int selectedMarkerId = 0;
	GoogleMap.InfoWindowAdapter infoWindowAdapter = new InfoWindowAdapter(this);
	/**
	 * Returning false keeps the map's default tap handling, so the info window opens and
	 * InfoWindowAdapter runs.
	 */
	GoogleMap.OnMarkerClickListener markerClickListener = new GoogleMap.OnMarkerClickListener() {

		@Override
		public boolean onMarkerClick(Marker marker) {
			return false;
		}
	};

	public MapPanel(android.support.v7.app.AppCompatActivity context, android.support.v4.app.FragmentManager fragmentManager, View rootView) {
		super(context, rootView);
		this.fragmentManager = fragmentManager;
	}

	/**
	 * Adds one marker per linked item whose entry exists and has both coordinates non-zero, and
	 * returns a bounds builder holding only those positions. Each marker uses the item's own icon
	 * if that file exists in the active project, else the object's default icon if that file
	 * exists, else the map's default pin.
	 */
	LatLngBounds.Builder buildMarkers(GoogleMap map) {

		LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
		ObjectDao2 dao = new ObjectDao2();
		SectionRecord obj;

		String defaultIconPath = null;
		// The default icon is only looked up when there are items to mark.
		if (objectData.items.size() > 0) {
			String defaultIcon = StyleUtils.pickByDensity(objectData.getMarkerMdpi(),
					objectData.getMarkerHdpi(), objectData.getMarkerXhdpi());
			if (ContentFiles.fileExists(FileType.ImgProjectFile, AppSettings.getActiveProjectId(), defaultIcon)) {
				defaultIconPath = ContentFiles.getFile(FileType.ImgProjectFile, AppSettings.getActiveProjectId(),
						defaultIcon).getAbsolutePath();
			}
		}

		// Markers are redrawn, so any earlier selection no longer points at a live marker.
		selectedMarkerId = 0;
		for (Iterator<SectionRecord> iterator = objectData.items.iterator(); iterator.hasNext();) {
			obj = iterator.next();
			ProjectEntry po = dao.findById(obj.getTargetId());
			if (po != null) {
				// An entry at latitude 0 or longitude 0 counts as having no position and gets
				// neither a marker nor a bounds point.
				if ((po.getLatitude() != 0) && (po.getLongitude() != 0)) {
					boundsBuilder.include(new LatLng(po.getLatitude(), po.getLongitude()));
					final MarkerOptions marker = new MarkerOptions().position(new LatLng(po
							.getLatitude(), po.getLongitude()));
					String iconName = StyleUtils.pickByDensity(obj.getMarkerMdpi(), obj.getMarkerHdpi(),
							obj.getMarkerXhdpi());
					if (ContentFiles.fileExists(FileType.ImgProjectFile, AppSettings.getActiveProjectId(), iconName)) {
						String fn = ContentFiles.getFile(FileType.ImgProjectFile, AppSettings.getActiveProjectId(),
								iconName).getAbsolutePath();
						marker.icon(BitmapDescriptorFactory.fromPath(fn));
					}
					else {
						if ((defaultIconPath != null) && (defaultIconPath.length() > 0)) {
							marker.icon(BitmapDescriptorFactory.fromPath(defaultIconPath));
						}
					}
					// Anchor names match case-insensitively, and an empty or unknown name leaves
					// the library's default anchor. For example MIDDLE_RIGHT gives (1, 0.5), so
					// the icon's right edge, halfway down, sits on the point.
					if (objectData.getAnchor().length() > 0) {
						if (objectData.getAnchor().equalsIgnoreCase("TOP_LEFT")) {
							marker.anchor(0, 0);
						}
						else {
							if (objectData.getAnchor().equalsIgnoreCase("TOP_RIGHT")) {
								marker.anchor(1, 0);
							}
							else {
								if (objectData.getAnchor().equalsIgnoreCase("BOTTOM_LEFT")) {
									marker.anchor(0, 1);
								}
								else {
									if (objectData.getAnchor().equalsIgnoreCase("BOTTOM_RIGHT")) {
										marker.anchor(1, 1);
									}
									else {
										if (objectData.getAnchor().equalsIgnoreCase("MIDDLE")) {
											marker.anchor(0.5f, 0.5f);
										}
										else {
											if (objectData.getAnchor().equalsIgnoreCase("MIDDLE_RIGHT")) {
												marker.anchor(1, 0.5f);
											}
											else {
												if (objectData.getAnchor()
														.equalsIgnoreCase("MIDDLE_LEFT")) {
													marker.anchor(0, 0.5f);
												}
												else {
													if (objectData.getAnchor()
															.equalsIgnoreCase("TOP_MIDDLE")) {
														marker.anchor(0.5f, 0);
													}
													else {
														if (objectData.getAnchor()
																.equalsIgnoreCase("BOTTOM_MIDDLE")) {
															marker.anchor(0.5f, 1);
														}
													}
												}
											}
										}
									}
								}
							}
						}
					}

					// Without a title, InfoWindowAdapter builds no content for this marker and
					// sets no selection from it.
					if (obj.getShowTitle() == 1) {
						marker.title(po.getName());
					}
					// A negative snippet id marks an item without a detail view
					if (obj.getDisplayMode() == 1) {
						marker.snippet(String.valueOf(obj.getTargetId()));
					}
					else {
						marker.snippet(String.valueOf(obj.getTargetId() * -1));
					}
					// A failing addMarker is logged with the entry name and skipped, so the
					// remaining markers are still added.
					try {
						map.addMarker(marker);
					} catch (Exception ex) {
						Log.e("smartzona.viewer", "addMarker" + po.getName());
					}
				}
			}
		}
		return boundsBuilder;
	}

	/**
	 * Fills the slide-up panel for entry id. It adds one button built from the entry with kind 2,
	 * whose go-next handler hides the marker's info window and closes the panel, plus an audio
	 * player when the entry has one. Nothing happens for an id of 0 or below, and a positive id
	 * must name an existing entry.
	 */
	final void showItem(int id, boolean isAction, final Marker marker) {

		itemPanel.setBackgroundColor(Color.WHITE);

		if (id > 0) {
			ProjectEntry po = new ObjectDao2().findById(id);
			itemButtonPanel.removeAllViews();

			Candidate candidate = new Candidate(po.getName(), po.getId(), 2, po.getAction(), po.getSortOrder(), po.getIcon());
			ButtonView btn = new ButtonView(activity);
			btn.configure(candidate.name, candidate.id, candidate.kind, candidate.action, candidate.image, activity);
			btn.setGoNextListener(new ItemPanelCloseListener(this, marker));

			itemButtonPanel.addView(btn);
			animateItemPanel(true, true);

			// Any player from a previously shown entry is stopped and removed before a new one can
			// be added.
			if (itemPlayer != null) {
				itemPlayer.stopPlayback();
				playerPanel.removeAllViews();
			}
			// A player is added only when the item names an audio file that exists in its project.
			if (po.getAudio().length() > 0) {
				String displayFileName = po.getAudio();
				if (ContentFiles.fileExists(FileType.ImgProjectFile, po.getProjectId(), displayFileName)) {
					String fn = ContentFiles.getFilePath(FileType.ImgProjectFile, po.getProjectId(), displayFileName);
					itemPlayer = new PlayerView(activity);
					itemPlayer.setup(activity, fn);
					playerPanel.addView(itemPlayer);
				}
			}
		}
	}

	/**
	 * With animateIn true it slides the item panel up and shows it, replaying the animation even
	 * when the panel is already visible. Otherwise it slides the panel down, clears its buttons
	 * and hides it, but only when it is not already INVISIBLE, so repeated closes from map taps do
	 * nothing.
	 */
	void animateItemPanel(boolean animateIn, boolean isActive) {
		if (animateIn) {
			Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.bottom_up);
			itemPanel.startAnimation(animation);
			itemPanel.setVisibility(View.VISIBLE);
		}
		else {
			if (itemPanel.getVisibility() != View.INVISIBLE) {
				Animation animation = AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.bottom_down);
				itemButtonPanel.removeAllViews();
				itemPanel.startAnimation(animation);
				itemPanel.setVisibility(View.INVISIBLE);
			}
		}
	}

	/**
	 * Moves the camera from the object's stored settings in this order: centre plus zoom, zoom
	 * alone, centre alone, with a zero coordinate or zoom counting as unset. For example centre
	 * 48.15, 17.11 with zoom 0 only recentres at the current zoom. Returns false when nothing is
	 * set or the move throws.
	 */
	private boolean moveCameraToObject(GoogleMap map) {
		CameraUpdate cu = null;
		try {
			if ((objectData.getCenterLat() != 0) && (objectData.getCenterLng() != 0) && (objectData.getZoom() > 0)) {
				cu = CameraUpdateFactory.newLatLngZoom(new LatLng(objectData.getCenterLat(), objectData
						.getCenterLng()), objectData.getZoom());
			}
			else {
				if (objectData.getZoom() > 0) {
					cu = CameraUpdateFactory.zoomTo(objectData.getZoom());
				}
				else {
					if ((objectData.getCenterLat() != 0) && (objectData.getCenterLng() != 0)) {
						cu = CameraUpdateFactory.newLatLng(new LatLng(objectData.getCenterLat(), objectData
								.getCenterLng()));
					}
				}
			}
			if (cu != null) {
				map.moveCamera(cu);
			}
		} catch (Exception ex) {
			// A failed camera move counts as not moved
			cu = null;
		}
		return (cu != null);
	}

	/**
	 * Runs once the map is ready. The overlay must be added before buildMarkers, because
	 * addGroundOverlay clears the map and would erase markers already on it.
	 */
	void setupMap(GoogleMap map) {
		layoutToggle.setVisibility(View.VISIBLE);
		map.setOnInfoWindowCloseListener(new InfoWindowCloseListener(this));
		map.setInfoWindowAdapter(infoWindowAdapter);
		map.setMyLocationEnabled(true);
		map.getUiSettings().setZoomControlsEnabled(true);
		map.getUiSettings().setMapToolbarEnabled(false);

		if (objectData.getMapImage().length() > 0) {
			addGroundOverlay(map);
		}

		LatLngBounds.Builder boundsBuilder = buildMarkers(map);

		// Fit mode 1 frames the items; otherwise, or when there are no items, the stored camera
		// settings apply.
		if ((objectData.getFitMode() == 1) && (objectData.items.size() > 0)) {
			try {
				if (objectData.items.size() == 1) {
					// Fitting the bounds of a single point would give no extent, so a single item
					// instead zooms to level 18 at its entry.
					ProjectEntry po = new ObjectDao2().findById(objectData.items.get(0).getTargetId());
					if (po != null) {
						map.moveCamera(CameraUpdateFactory.newLatLngZoom(
								new LatLng(po.getLatitude(), po.getLongitude()), 18f));
					}
					else {
						// If the single entry is missing, the bounds builder holds no point, so
						// build() throws and the catch falls back to the stored camera settings.
						int padding = (int) (Math.min(mapFragment.getView().getWidth(), mapFragment.getView()
								.getHeight()) * 0.2);
						map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), padding));
					}
				}
				else {
					if (objectData.items.size() > 1) {
						// Padding is 20% of the map view's shorter side, so a 1080 by 1920 view
						// gives 216 px. If the view is not laid out yet, or no item had a
						// position, this throws and the catch applies the stored settings instead.
						int padding = (int) (Math.min(mapFragment.getView().getWidth(), mapFragment.getView()
								.getHeight()) * 0.2);
						map.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), padding));
					}
				}
			} catch (Exception ex) {
				// Any failure while fitting falls back to the object's stored centre and zoom.
				if (!moveCameraToObject(map)) {
				}
			}
		}
		else {
			if (moveCameraToObject(map)) {
			}
			else {
			}
		}

		map.setOnMarkerClickListener(markerClickListener);
		// Taps on an info window go to MarkerClickListener; taps on bare map close the item panel
		// and stop audio.
		map.setOnInfoWindowClickListener(new MarkerClickListener(this));

		map.setOnMapClickListener(new MapClickListener2(this));
	}

	/**
	 * On the first call it finds the map fragment and tries to move the view with id 1 to the top
	 * left and the compass-tagged view to the bottom right, each with 10 dp margins; any failure
	 * there is ignored and the map still loads. If no map has ever loaded and there is no network,
	 * it requests the map with MapReadyHandler, which skips the camera idle listener that records
	 * a load; otherwise it uses MapReadyWithCamera.
	 */
	private void initMapFragment() {
		if (mapFragment != null) {
			mapFragment.getMapAsync(new MapReadyCallback(this));
		}
		else {
			if (fragmentManager != null) {
				mapFragment = (SupportMapFragment) fragmentManager.findFragmentById(R.id.map_map);
				if (mapFragment != null) {
					// Reposition the map's built-in buttons
					try {
						View locationButton = mapFragment.getView().findViewById(1);
						if ((locationButton != null) && (locationButton.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
							RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
							rlp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
							rlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
							// Converts 10 dp to pixels; on a screen of density 3.0 that is 30 px.
							int pxlp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, activity
									.getResources().getDisplayMetrics());
							rlp.setMargins(pxlp, pxlp, pxlp, pxlp);
							locationButton.setLayoutParams(rlp);
						}
						View compassButton = mapFragment.getView().findViewWithTag("GoogleMapCompass");
						if ((compassButton != null) && (compassButton.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
							RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
							rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							rlp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
							int pxlp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, activity
									.getResources().getDisplayMetrics());
							rlp.setMargins(pxlp, pxlp, pxlp, pxlp);
							compassButton.setLayoutParams(rlp);
						}
					} catch (Exception ex) {

					}
					if ((AppSettings.mapLoaded == 0) && (!HttpHelper.isNetworkConnected(activity))) {
						mapFragment.getMapAsync(new MapReadyHandler(this));
					}
					else {
						mapFragment.getMapAsync(new MapReadyWithCamera(this));
					}
				}
			}
		}
	}

	/**
	 * Player for the entry shown in the item panel; null until an entry with an existing audio
	 * file is shown. It is stopped, and its views removed, whenever the panel closes or the map is
	 * cleared or tapped.
	 */
	PlayerView itemPlayer;

	/**
	 * Replaces everything on the map with the object's map image as a ground overlay. Because of
	 * the 0.5, 0.5 anchor the overlay is centred on the overlay coordinates, with a square side of
	 * getOverlaySize metres. Nothing happens when the image file is missing from the current
	 * item's project.
	 */
	final void addGroundOverlay(GoogleMap map) {
		if (ContentFiles.fileExists(FileType.ImgProjectFile, currentItem.getProjectId(), objectData.getMapImage())) {
			LatLng nw = new LatLng(objectData.getOverlayLat(), objectData.getOverlayLng());
			File imgFile = ContentFiles.getFile(FileType.ImgProjectFile, currentItem.getProjectId(), objectData
					.getMapImage());
			Bitmap bmp = null;
			try {
				bmp = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
			} catch (OutOfMemoryError e) {
				Log.e("MAP", "OutOfMemory " + imgFile.getAbsolutePath());
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);

				DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
				// decode bitmap with inSampleSize set
				options.inJustDecodeBounds = false;
				// The sample size grows by one until the scaled width is at most 1.5 screen
				// widths, stopping at 6. With a 1080 px screen maxWidth is 1620, and a 4000 px
				// image gives 4000, 2000, then 1333 at size 3. A 10000 px image still gives 1666
				// at size 6, so the method returns and the map is untouched.
				float maxWidth = 1.5f * metrics.widthPixels;
				options.inSampleSize = 1;

				while ((((float) options.outWidth / options.inSampleSize) > maxWidth) && (options.inSampleSize <= 5)) {
					options.inSampleSize++;
				}
				if (options.inSampleSize <= 5) {
					bmp = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
				}
				else {
					return;
				}
			}

			// Clearing also removes all markers, so callers draw markers after this, and any
			// selected marker is gone.
			map.clear();
			selectedMarkerId = 0;
			GroundOverlayOptions imageOverlay = null;
			try {
				imageOverlay = new GroundOverlayOptions()
						.image(BitmapDescriptorFactory.fromBitmap(bmp)).anchor(0.5f, 0.5f)
						.position(nw, objectData.getOverlaySize(), objectData.getOverlaySize());
			} catch (OutOfMemoryError e) {
			}
			// Building the descriptor ran out of memory, so the full bitmap is released and the
			// image is decoded again at the reduced sample size for one more try. The map is
			// already cleared here, so giving up leaves it empty until markers are drawn.
			if (imageOverlay == null) {
				bmp.recycle();
				System.gc();
				Runtime.getRuntime().gc();
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
				DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
				// decode bitmap with inSampleSize set
				options.inJustDecodeBounds = false;
				float maxWidth = 1.5f * metrics.widthPixels;
				options.inSampleSize = 1;
				while ((((float) options.outWidth / options.inSampleSize) > maxWidth) && (options.inSampleSize <= 5)) {
					options.inSampleSize++;
				}
				if (options.inSampleSize <= 5) {
					bmp = BitmapFactory.decodeFile(imgFile.getAbsolutePath(), options);
					try {
						imageOverlay = new GroundOverlayOptions()
								.image(BitmapDescriptorFactory.fromBitmap(bmp)).anchor(0.5f, 0.5f)
								.position(nw, objectData.getOverlaySize(), objectData.getOverlaySize());
					} catch (OutOfMemoryError e2) {
					}
				}
				else {
					return;
				}
			}
			// The overlay is added while its bitmap is still whole. Then the bitmap is recycled and
			// a collection requested whether or not an overlay was built.
			if (imageOverlay != null) {
				map.addGroundOverlay(imageOverlay);
			}
			bmp.recycle();
			System.gc();
			Runtime.getRuntime().gc();
		}
	}

	private void setupLayoutToggle() {

		layoutToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Checked hides the action bar and shows the exit panel; unchecked restores the action bar
				if (isChecked) {
					android.support.v7.app.ActionBar actionBar = activity.getSupportActionBar();
					if (actionBar.isShowing()) {
						actionBar.hide();
					}
					exitPanel.setVisibility(View.VISIBLE);
				}
				else {
					android.support.v7.app.ActionBar actionBar = activity.getSupportActionBar();
					if (!actionBar.isShowing()) {
						actionBar.show();
					}
					exitPanel.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Binds the layout's views; this must run before onShow, since applyColorScheme and the item
	 * panel use them.
	 */
	private void findViews() {
		exitPanel = (RelativeLayout) findView(R.id.map_root);

		itemPanel = (LinearLayout) findView(R.id.map_item_panel);
		itemButtonPanel = (LinearLayout) findView(R.id.map_item_panel_btn);
		playerPanel = (LinearLayout) findView(R.id.map_item_panel_player);
		layoutToggle = (CheckBox) findView(R.id.map_layout);

		buttonPanel = (RelativeLayout) findView(R.id.map_btn_panel);
		changeViewButton = (TextView) findView(R.id.map_btn_change_view);
		changeButton = (TextView) findView(R.id.map_btn_change_btn);
		currentLine = findView(R.id.map_btn_line_current);
		changeCurrentButton = (TextView) findView(R.id.map_btn_change_current);
		// The layout toggle stays hidden until setupMap shows it, so it cannot be used before a
		// map is ready.
		layoutToggle.setVisibility(View.GONE);
		changeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the object view with the same arguments as the map_btn_change_btn event in
				// onEvent.
				ViewerNavigator.openObjectView(activity, objectId, false, 2);
			}
		});
	}

	private void initMapAndButtons() {
		// The map is requested first, and the colour scheme is applied while it loads
		// asynchronously.
		initMapFragment();
		applyColorScheme();
	}

	/**
	 * Loads the entry and its map settings and starts map setup only while currentItem is null, so
	 * repeated onShow calls do no work. If findById returns null, the next onShow repeats
	 * everything, and initMapFragment then redraws through MapReadyCallback.
	 */
	private void loadObject() {
		if (currentItem == null) {
			currentItem = new ObjectDao2().findById(objectId);
			objectData = new SmartObjectDao().findBySmartObject(objectId);
			initMapAndButtons();
		}
	}

	/**
	 * The panel appears only when its flag is 1. Non-zero backgroundColor and textColor from colorScheme
	 * are used as background and text colours in place of the resource colours. Both icons are
	 * tinted with the text colour.
	 */
	private void applyColorScheme() {
		if (objectData.getPanelVisible() == 1) {
			buttonPanel.setVisibility(View.VISIBLE);
			int backColor = activity.getResources().getColor(R.color.action_bar_background);
			int textColor = activity.getResources().getColor(R.color.action_bar_text_color);
			if ((colorScheme != null) && (colorScheme.backgroundColor != 0)) {
				backColor = colorScheme.backgroundColor;
			}
			if ((colorScheme != null) && (colorScheme.textColor != 0)) {
				textColor = colorScheme.textColor;
			}
			buttonPanel.setBackgroundColor(backColor);
			changeViewButton.setTextColor(textColor);
			changeCurrentButton.setTextColor(textColor);
			currentLine.setBackgroundColor(textColor);

			PorterDuffColorFilter colorFilter = new PorterDuffColorFilter(textColor, PorterDuff.Mode.SRC_IN);
			Bitmap bm = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_list_white_24dp);
			BitmapDrawable iconList = new BitmapDrawable(activity.getResources(), bm);
			iconList.setColorFilter(colorFilter);
			bm = BitmapFactory.decodeResource(activity.getResources(), R.drawable.ic_map_white_24dp);
			BitmapDrawable iconMap = new BitmapDrawable(activity.getResources(), bm);
			iconMap.setColorFilter(colorFilter);
			changeViewButton.setCompoundDrawablesWithIntrinsicBounds(iconMap, null, null, null);
			changeButton.setCompoundDrawablesWithIntrinsicBounds(iconList, null, null, null);
			changeCurrentButton.setCompoundDrawablesWithIntrinsicBounds(iconList, null, null, null);
			if (objectData.getMapTitle().length() > 0) {
				changeViewButton.setText(objectData.getMapTitle());
			}
			if (objectData.getListTitle().length() > 0) {
				changeButton.setText(objectData.getListTitle());
				changeCurrentButton.setText(objectData.getListTitle());
			}
		}
		else {
			buttonPanel.setVisibility(View.GONE);
		}
	}

	/**
	 * Empties the map, stops and removes any audio player, and closes the item panel. Each step is
	 * skipped when its part was never set up, so it can run before the map is ready.
	 */
	public void clearMap() {
		if ((mapFragment != null) && (googleMap != null)) {
			googleMap.clear();
			System.gc();
		}
		if (itemPlayer != null) {
			itemPlayer.stopPlayback();
			playerPanel.removeAllViews();
		}
		if (itemPanel != null) {
			animateItemPanel(false, false);
		}
	}

	@Override
	public void onEvent(int event, Object sender) {
		switch (event) {
			case R.id.map_btn_change_btn:
				ViewerNavigator.openObjectView(activity, objectId, false, 2);
				break;
			case 2001: // zobrazit v nastroji pre navigaciu GPS alebo ulica + mesto
				boolean exec = false;
				// The sign of selectedMarkerId only records the display mode, so its absolute
				// value is the entry id.
				if (selectedMarkerId != 0) {
					ProjectEntry po = new ObjectDao2().findById(Math.abs(selectedMarkerId));
					if (po != null) {
						// Unlike buildMarkers, one non-zero coordinate is enough here.
						if ((po.getLatitude() != 0) || (po.getLongitude() != 0)) {
							exec = true;
							ViewerNavigator.openMapCoordinates(activity, (float) po.getLatitude(), (float) po.getLongitude());
						}
					}
				}
				if (!exec) {
					// Falls back to the object's target coordinates, with an empty value sent as "0".
					if ("".equals(objectData.getTargetLatitude()))
						objectData.setTargetLatitude("0");
					if ("".equals(objectData.getTargetLongitude()))
						objectData.setTargetLongitude("0");
					
					ViewerNavigator.openMapAddress(activity, objectData.getTargetLatitude(), objectData.getTargetLongitude());
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle arguments) {
		if (arguments.containsKey("PRM_OBJECT_ID")) {
			objectId = arguments.getInt("PRM_OBJECT_ID");
		}
		findViews();
		setupLayoutToggle();
	}

	/**
	 * Adds the navigate item, id 2001 in group 2000, which onEvent handles. It is added only after
	 * loadObject has set objectData and when the menu flag is 1; an empty menu title falls back to
	 * the map_navigate string.
	 */
	public void createOptionsMenu(Menu menu, android.support.v7.app.ActionBar bar) {
		if ((objectData != null) && (objectData.getMenuVisible() == 1)) {
			if (objectData.getMenuTitle().length() > 0) {
				menu.add(2000, 2001, 0, objectData.getMenuTitle()).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			}
			else {
				menu.add(2000, 2001, 0, R.string.map_navigate).setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			}
		}
	}

	public void onShow() {
		// Warns when no map has ever loaded and there is no network, then still goes on to load
		// the object.
		if ((AppSettings.mapLoaded == 0) && (!HttpHelper.isNetworkConnected(activity))) {
			DialogHelper.showAlert(activity, 0, R.string.map_error);
		}
		loadObject();
	}

	@Override
	public void onRestoreState(Bundle state) {
		// A saved PRM_OBJECT_ID overwrites objectId; a null state or a missing key keeps the
		// current value.
		if (state != null) {
			if (state.containsKey("PRM_OBJECT_ID")) {
				objectId = state.getInt("PRM_OBJECT_ID");
			}
		}

	}

	/**
	 * Only pauses, so the player keeps its position; it is stopped only when the panel closes or
	 * the map is cleared or tapped.
	 */
	public void onPause() {
		if (itemPlayer != null) {
			itemPlayer.pausePlayback();
		}
	}

	@Override
	public void onSaveState(Bundle state) {
		state.putInt("PRM_OBJECT_ID", objectId);
	}
}
