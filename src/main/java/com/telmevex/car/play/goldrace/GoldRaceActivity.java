/*
 * Runs the gold race screen: onCreate builds the track and race objects and starts them, then a
 * Handler calls nextFrame roughly every 16 ms on the main thread until time runs out. finishRace
 * credits coins times the multiplier to the saved money; item buttons buy a product and, on
 * success, broadcast a message through the race context.
 */
package com.telmevex.car.play.goldrace;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.threed.jpct.World;
import com.telmevex.car.main.BaseActivity;
import com.telmevex.car.play.Car;
import com.telmevex.car.play.PlayContext;
import com.telmevex.car.play.PlayInfo;
import com.telmevex.car.play.Stage;
import com.telmevex.car.play.data.DataManager;
import com.telmevex.car.scene.SceneLoader;
import com.telmevex.car.view2d.init2d.GameData;
import com.telmevex.car.view2d.init2d.GameManager;
import com.telmevex.car.view2d.selectcar.SelectCar;
import com.telmevex.car.view2d.selectmap.SelectMap;
import com.telmevex.car.view2d.streng.CarStreng;
import com.telmevex.car23.me.R;
import com.telmevex.thirdparty.pay.PayManager;
import com.telmevex.thirdparty.pay.PayResult;
import com.telmevex.woo3d.entity.Component;
import com.telmevex.woo3d.entity.Component.ComponentType;
import com.telmevex.woo3d.entity.MoveComponent;
import com.telmevex.woo3d.loader.LoadContext;

/**
 * 金币赛界面：加载赛道，逐帧驱动比赛，时间到后结算金币
 */
public class GoldRaceActivity extends BaseActivity {

	/**
	 * Delay between frames; real elapsed time is measured separately, so a late frame just gets a
	 * larger dt.
	 */
	private static final long FRAME_MS = 16;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			nextFrame();
		}
	};

	TrackBuilder track;
	GoldRaceContext raceContext;
	RaceGame raceGame;
	GoldSpawner spawner;
	GoldRaceController controller;
	private GoldCollector collector;
	private RoadLoop roadLoop;
	private Car car;
	MoveComponent move;
	private Component effect;
	private Component buff;
	/**
	 * Uptime of the previous frame; onResume resets it so time spent paused is not passed on as
	 * one huge dt.
	 */
	private long lastFrame;
	/**
	 * Set once the race ends so onResume does not restart the frame loop.
	 */
	private boolean finished;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gold_race);
		bindSteering(R.id.turn_left, 1);
		bindSteering(R.id.turn_right, 2);

		PlayContext playContext = new PlayContext(this, new World(), new Stage("goldrace", "goldrace_tex"));
		track = new TrackBuilder(playContext, DataManager.getRoadData(this, GameManager.getProgress().selectedCar));
		// The loader shows progress in the loading text only while track.load runs; the view is
		// detached right after.
		SceneLoader.getInstance().setProgressView((TextView) findViewById(R.id.race_loading));
		track.load(new LoadContext(playContext));
		SceneLoader.getInstance().setProgressView(null);
		findViewById(R.id.race_loading).setVisibility(View.GONE);

		PlayInfo playInfo = new PlayInfo(playContext, track);
		raceContext = new GoldRaceContext(playContext, track);
		RaceRules rules = new RaceRules();
		raceGame = new RaceGame(playContext, rules, (TextView) findViewById(R.id.race_coins),
				(TextView) findViewById(R.id.race_time));
		collector = new GoldCollector(playInfo, raceGame);
		spawner = new GoldSpawner(raceContext, collector);
		roadLoop = new RoadLoop(raceContext);
		controller = new GoldRaceController(raceContext, rules, raceGame, spawner, collector);
		car = new Car(playInfo);
		// move is assigned here, after bindSteering; the touch listeners read the field only when
		// touched, by which time it is set.
		move = (MoveComponent) track.carEntity.getComponent(ComponentType.MOVE);
		effect = track.carEntity.getComponent(ComponentType.EFFECT);
		buff = track.carEntity.getComponent(ComponentType.BUFF);

		raceGame.start();
		collector.start();
		spawner.start();
		roadLoop.start();
		controller.start();
		car.start();
		raceGame.refreshHud();
	}

	// 按住时转向：1左，2右
	private void bindSteering(int id, final int direction) {
		findViewById(id).setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getActionMasked();
				if (action == MotionEvent.ACTION_DOWN) {
					move.turnDirection = direction;
				} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
					move.turnDirection = 0;
				}
				// Returning false leaves the event unconsumed, so the view's own touch handling
				// still runs.
				return false;
			}
		});
	}

	private void nextFrame() {
		long now = SystemClock.uptimeMillis();
		long dt = now - lastFrame;
		lastFrame = now;

		// The car updates before its effect and buff components, so drift flags it raises are
		// handled in the same frame.
		car.update(dt);
		effect.update(dt);
		buff.update(dt);
		roadLoop.update(dt);
		spawner.update(dt);
		collector.update(dt);
		controller.update(dt);
		raceGame.update(dt);

		// The next frame is scheduled only while time remains; otherwise the loop ends here and
		// the race is settled once.
		if (raceGame.getTimeLeft() > 0) {
			handler.postDelayed(frame, FRAME_MS);
		} else {
			finishRace();
		}
	}

	// 时间到：金币乘以倍数存入，显示结算
	private void finishRace() {
		finished = true;
		// Example: 120 coins with multiplier 2 adds 240 to the saved money.
		int won = raceGame.getCoins() * GoldRaceContext.coinMultiplier;
		GameManager.getProgress().money += won;
		GameData.save(getApplicationContext());
		((TextView) findViewById(R.id.race_result_text)).setText("本场获得金币 " + won);
		findViewById(R.id.race_result).setVisibility(View.VISIBLE);
	}

	// 道具：计费成功后发出对应消息
	private void buy(int productId, final int msgId) {
		// The message is sent only on successful payment; any other outcome sends nothing.
		PayManager.getInstance().pay2(productId, new PayResult() {
			@Override
			public void onSuccess() {
				raceContext.sendMessage(msgId);
			}
		});
	}

	public void addTime(View view) {
		// Each item button pairs a product id with the message id its listeners wait for.
		buy(7, 4100);
	}

	public void speedUp(View view) {
		buy(9, 4101);
	}

	public void collectAll(View view) {
		buy(8, 4102);
	}

	public void doubleCoins(View view) {
		buy(10, 4103);
	}

	public void selectCar(View view) {
		Intent intent = new Intent(getApplicationContext(), SelectCar.class);
		intent.putExtra("from", "race");
		startActivity(intent);
		finish();
	}

	public void strengthen(View view) {
		Intent intent = new Intent(getApplicationContext(), CarStreng.class);
		intent.putExtra("index", GameManager.getProgress().selectedCar);
		intent.putExtra("from", "race");
		startActivity(intent);
		finish();
	}

	@Override
	public void onBackPressed() {
		startActivity(new Intent(getApplicationContext(), SelectMap.class));
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!finished) {
			lastFrame = SystemClock.uptimeMillis();
			handler.postDelayed(frame, FRAME_MS);
		}
	}

	@Override
	protected void onPause() {
		// Removing the pending frame stops the loop while paused; onResume posts it again.
		handler.removeCallbacks(frame);
		super.onPause();
	}
}
