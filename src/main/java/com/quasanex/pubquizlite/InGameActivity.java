/*
 * Runs one quiz session: questions from a raw comma-separated resource are filtered by the chosen
 * level, shuffled, and shown one at a time with the right answer placed on a random button. A
 * one-second handler tick fills a beer-glass bar, and 20 seconds without an answer counts as a
 * wrong answer. pauseTime acts as a 0/1 multiplier that freezes the clock during result screens
 * and while the activity is paused. A right answer adds the level to the streak score and moves on
 * after 1.5 seconds; a wrong answer resets the score and offers Again or Not again. Two lifelines,
 * 50/50 and Pass, can each be used once, and runs of five right answers win them back after both
 * are spent.
 */
package com.quasanex.pubquizlite;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quasanex.utils.MyQuestion;
import com.quasanex.utils.Param;
import com.quasanex.utils.Setting;
import com.devsoft.core.PositionPx;
import com.devsoft.core.SizePx;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Random;

public class InGameActivity extends BaseActivity {
    /**
     * Layout specs for each view, handed to SettingLayout together with the matching rule rows
     * built in initControl.
     */
    PositionPx paramQuestion = new PositionPx(new SizePx(1176, 276), 15, 0, 0, 0);
    PositionPx paramAnswer1 = new PositionPx(new SizePx(510, 140), 20, 0, 50, 0);
    PositionPx paramAnswer2 = new PositionPx(new SizePx(510, 140), 20, 0, 0, 50);
    PositionPx paramAnswer3 = new PositionPx(new SizePx(510, 140), 30, 0, 50, 0);
    PositionPx paramAnswer4 = new PositionPx(new SizePx(510, 140), 30, 0, 0, 50);
    PositionPx paramTimerBeer = new PositionPx(new SizePx(108, 321), 20, 0, 0, 0);
    /**
     * Starts with a zero second size value; each timer tick replaces this field with a new spec
     * whose height grows with elapsed time.
     */
    PositionPx paramTimerBeerCountDown = new PositionPx(new SizePx(108, 0), 20, 0, 0, 0);

    PositionPx param50_50 = new PositionPx(new SizePx(102, 101), 0, 10, 120, 0);
    PositionPx paramPass = new PositionPx(new SizePx(102, 101), 0, 10, 30, 0);
    PositionPx paramExit = new PositionPx(new SizePx(117, 58), 0, 30, 0, 250);

    PositionPx paramAgain = new PositionPx(new SizePx(116, 156), 0, 240, 450, 0);
    PositionPx paramNotAgain = new PositionPx(new SizePx(116, 156), 0, 240, 0, 450);

    TextView txtQuestion, txtAnswer1, txtAnswer2, txtAnswer3, txtAnswer4, txtTimerBeer, txtTimerCountDown, txt50_50, txtPass, txtExit, txtAgain, txtNotAgain, txtCorrect, txtWrong;

    /**
     * All questions of the chosen level, in file order; questionOrderArray holds a shuffled
     * permutation of indices into this list.
     */
    ArrayList<MyQuestion> dataQues;

    ArrayList<Integer> questionOrderArray;

    /**
     * Counts how far play has advanced through questionOrderArray and keeps growing past its size,
     * because viewQuestion wraps it with a modulo.
     */
    int position;
    /**
     * 1-based button holding the correct answer for the current question; viewQuestion sets it,
     * and checkAnswer and run50_50 read it.
     */
    int rightAnswerPos;
    /**
     * time is elapsed milliseconds on the current question, score is the current streak, and
     * pauseTime is 1 while the clock runs and 0 while it is frozen.
     */
    int time, score, pauseTime;

    protected final int TIME_ADS = 300000;//5 phut
    /**
     * cheat is the number of lifelines still available; countRightQuestion is -1 while recovery
     * counting is off, and otherwise counts right answers toward winning one back.
     */
    int countRightQuestion = -1, cheat = 2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ingame);

        if (Setting.isSoundOn()) startMediaPlayer(R.raw.music, true);
        else stopMedia();

        // initControl must run first so the views exist before loadData and viewQuestion fill
        // them; the first timer tick follows one second after the first question appears.
        initControl();
        loadData();

        viewQuestion(position);

        handlerTimer.postDelayed(runnableTimer, 1000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Setting.save(this);
        // Stops the repeating tick, which otherwise reposts itself every second.
        handlerTimer.removeCallbacks(runnableTimer);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The handler keeps ticking in the background, so the multiplier is set to 0 to stop it
        // adding time.
        pauseTime = 0;
        if (Setting.isSoundOn()) stopMedia();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the clock on return.
        pauseTime = 1;
        if (Setting.isSoundOn()) startMediaPlayer(R.raw.music, true);
    }

    @Override
    protected void initControl() {
        super.initControl();

        //----------mapping----------

        txtQuestion = findViewById(R.id.txtQuestion);
        txtAnswer1 = findViewById(R.id.txtAnswer1);
        txtAnswer2 = findViewById(R.id.txtAnswer2);
        txtAnswer3 = findViewById(R.id.txtAnswer3);
        txtAnswer4 = findViewById(R.id.txtAnswer4);
        txtTimerBeer = findViewById(R.id.timer_beer);
        txtTimerCountDown = findViewById(R.id.timer_count_down);
        txt50_50 = findViewById(R.id.txt50_50);
        txtPass = findViewById(R.id.txtPass);
        txtExit = findViewById(R.id.txtExit);
        txtCorrect = findViewById(R.id.txtRightResult);
        txtWrong = findViewById(R.id.layoutWrongResult);
        txtAgain = findViewById(R.id.txtAgain);
        txtNotAgain = findViewById(R.id.txtNotAgain);

        //----------setting layout----------

        propertiesButton = new int[][]{
                {RelativeLayout.ALIGN_PARENT_TOP, RelativeLayout.CENTER_HORIZONTAL},
                {RelativeLayout.BELOW, RelativeLayout.ALIGN_PARENT_LEFT},
                {RelativeLayout.BELOW, RelativeLayout.ALIGN_PARENT_RIGHT},
                {RelativeLayout.BELOW, RelativeLayout.ALIGN_PARENT_LEFT},
                {RelativeLayout.BELOW, RelativeLayout.ALIGN_PARENT_RIGHT},
                {RelativeLayout.BELOW, RelativeLayout.CENTER_HORIZONTAL},
                {RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_LEFT},
                {RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.RIGHT_OF},
                {RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT},
                {RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_LEFT},
                {RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.ALIGN_PARENT_RIGHT},
        };

        // Each propertiesButton row pairs two RelativeLayout rules for one view. The matching row
        // here holds the anchor view id for rules such as BELOW or RIGHT_OF, with -1 in slots
        // whose rule names no anchor.
        propertiesValue = new int[][]{
                {-1, -1},
                {R.id.txtQuestion, -1},
                {R.id.txtQuestion, -1},
                {R.id.txtAnswer1, -1},
                {R.id.txtAnswer1, -1},
                {R.id.txtQuestion, -1},
                {-1, -1},
                {-1, R.id.txt50_50},
                {-1, -1},
        };

        // Rows 0 to 4 put the question at the top and the answers in two rows beneath it, with
        // answers 3 and 4 placed below answer 1.
        SettingLayout(txtQuestion, paramQuestion, dpi, propertiesButton[0], propertiesValue[0]);
        SettingLayout(txtAnswer1, paramAnswer1, dpi, propertiesButton[1], propertiesValue[1]);
        SettingLayout(txtAnswer2, paramAnswer2, dpi, propertiesButton[2], propertiesValue[2]);
        SettingLayout(txtAnswer3, paramAnswer3, dpi, propertiesButton[3], propertiesValue[3]);
        SettingLayout(txtAnswer4, paramAnswer4, dpi, propertiesButton[4], propertiesValue[4]);
        SettingLayout(txtTimerBeer, paramTimerBeer, dpi, propertiesButton[5], propertiesValue[5]);
        // The countdown fill uses the beer glass rules, so it sits over the same spot.
        SettingLayout(txtTimerCountDown, paramTimerBeerCountDown, dpi, propertiesButton[5], propertiesValue[5]);
        SettingLayout(txt50_50, param50_50, dpi, propertiesButton[6], propertiesValue[6]);
        SettingLayout(txtPass, paramPass, dpi, propertiesButton[7], propertiesValue[7]);
        SettingLayout(txtExit, paramExit, dpi, propertiesButton[8], propertiesValue[8]);

        // Again and Not again reuse the last propertiesValue row, which has no anchors, because
        // propertiesValue has fewer rows than propertiesButton.
        SettingLayout(txtAgain, paramAgain, dpi, propertiesButton[9], propertiesValue[8]);
        SettingLayout(txtNotAgain, paramNotAgain, dpi, propertiesButton[10], propertiesValue[8]);

        //----------Set text size----------

        Param.settingTextSize(txtQuestion, (int) screenPx.getWidth(), 28, 18, 12);
        Param.settingTextSize(txtAnswer1, (int) screenPx.getWidth(), 20, 14, 10);
        Param.settingTextSize(txtAnswer2, (int) screenPx.getWidth(), 20, 14, 10);
        Param.settingTextSize(txtAnswer3, (int) screenPx.getWidth(), 20, 14, 10);
        Param.settingTextSize(txtAnswer4, (int) screenPx.getWidth(), 20, 14, 10);

        // Hide result views and enable the answers
        closeDialog();

        // Add click event
        txtAgain.setOnClickListener(this);
        txtNotAgain.setOnClickListener(this);

        // closeDialog has already zeroed time and set pauseTime to 1; the streak starts at zero.
        score = 0;
        time = 0;
        pauseTime = 1;
    }

    /**
     * True once both lifelines have been spent and recovery counting has started.
     */
    public boolean canCount() {
        return countRightQuestion != -1;
    }

    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.txtExit:
                viewExitDialog();
                break;

            case R.id.txtAnswer1:
                checkAnswer(1);
                break;

            case R.id.txtAnswer2:
                checkAnswer(2);
                break;

            case R.id.txtAnswer3:
                checkAnswer(3);
                break;

            case R.id.txtAnswer4:
                checkAnswer(4);
                break;

            // Using a lifeline removes its button for the rest of the streak. When the second one
            // goes, cheat reaches 0 and counting of right answers toward recovery starts at 0.
            case R.id.txt50_50:
                run50_50();
                txt50_50.setOnClickListener(null);
                txt50_50.setVisibility(View.INVISIBLE);
                cheat--;
                if (cheat == 0) countRightQuestion = 0;
                break;

            // Pass moves to the next question without changing the score; viewQuestion and
            // closeDialog restart the clock.
            case R.id.txtPass:
                pauseTime = 0;
                position++;
                viewQuestion(position);
                closeDialog();

                txtPass.setOnClickListener(null);
                txtPass.setVisibility(View.INVISIBLE);
                cheat--;
                if (cheat == 0) countRightQuestion = 0;
                break;

            // Again starts a new streak on the next question with both lifelines back and recovery
            // counting off.
            case R.id.txtAgain:
                position++;
                viewQuestion(position);
                closeDialog();

                txt50_50.setVisibility(View.VISIBLE);
                txtPass.setVisibility(View.VISIBLE);

                txt50_50.setOnClickListener(this);
                txtPass.setOnClickListener(this);
                cheat = 2;
                countRightQuestion = -1;
                break;

            case R.id.txtNotAgain:
                finish();
                break;
        }
    }

    /**
     * Hides two of the three wrong answers, chosen at random, and leaves the right answer visible.
     */
    public void run50_50() {
        ArrayList<String> removeArray = new ArrayList<>();
        removeArray.add("1");
        removeArray.add("2");
        removeArray.add("3");
        removeArray.add("4");
        // The String overload removes by value, so the three wrong positions remain; the later
        // remove(int) removes by index. Example: with rightAnswerPos 3 the list is 1,2,4; index 1
        // hides answer 2, leaving 1,4, and a draw of 1 hides answer 4.
        removeArray.remove(String.valueOf(rightAnswerPos));

        TextView[] answer = {txtAnswer1, txtAnswer2, txtAnswer3, txtAnswer4};
        int index = new Random().nextInt(3);
        answer[Integer.parseInt(removeArray.get(index)) - 1].setVisibility(View.INVISIBLE);
        removeArray.remove(index);
        answer[Integer.parseInt(removeArray.get(new Random().nextInt(2))) - 1].setVisibility(View.INVISIBLE);
    }

    /**
     * Undoes run50_50 by showing all four answers again; closeDialog calls it for each new
     * question.
     */
    public void finish50_50() {
        txtAnswer1.setVisibility(View.VISIBLE);
        txtAnswer2.setVisibility(View.VISIBLE);
        txtAnswer3.setVisibility(View.VISIBLE);
        txtAnswer4.setVisibility(View.VISIBLE);
    }

    /**
     * Blocks further answers and lifelines and freezes the clock. Only a wrong result makes Again
     * and Not again visible and clickable; after a right result the delayed handler moves on
     * instead.
     */
    public void viewDialog(boolean result) {
        setClickableAnswer(false);
        pauseTime = 0;

        if (result) {
            // View Layout result right
            txtCorrect.setVisibility(View.VISIBLE);
        } else {
            // View Layout result wrong
            txtWrong.setVisibility(View.VISIBLE);
            txtAgain.setVisibility(View.VISIBLE);
            txtNotAgain.setVisibility(View.VISIBLE);
            txtAgain.setClickable(true);
            txtNotAgain.setClickable(true);
        }
    }

    /**
     * Returns the screen to its answering state: result views hidden, listeners restored, answers
     * hidden by 50/50 shown again, and the clock restarted from zero.
     */
    public void closeDialog() {
        // Hidden result layout
        txtCorrect.setVisibility(View.INVISIBLE);
        txtWrong.setVisibility(View.INVISIBLE);
        txtAgain.setVisibility(View.INVISIBLE);
        txtNotAgain.setVisibility(View.INVISIBLE);
        setClickableAnswer(true);
        finish50_50();

        txtAgain.setClickable(false);
        txtNotAgain.setClickable(false);

        pauseTime = 1;
        time = 0;
    }

    private void viewQuestion(int index) {
        // The modulo wraps position so play cycles through the shuffled order again after the last
        // question; at least one question must be loaded.
        MyQuestion currentQuestion = dataQues.get(questionOrderArray.get(index % questionOrderArray.size()));

        txtQuestion.setText(currentQuestion.getQuestion());
        // The right answer goes to button 1 to 4 at random and the wrong answers fill the other
        // three in order; for example, 3 puts wrong answers 1, 2 and 3 on buttons 1, 2 and 4.
        rightAnswerPos = new Random().nextInt(4) + 1;

        switch (rightAnswerPos) {
            case 1:
                txtAnswer1.setText(currentQuestion.getRightAnswer());
                txtAnswer2.setText(currentQuestion.getWrongAnswer1());
                txtAnswer3.setText(currentQuestion.getWrongAnswer2());
                txtAnswer4.setText(currentQuestion.getWrongAnswer3());
                break;
            case 2:
                txtAnswer2.setText(currentQuestion.getRightAnswer());
                txtAnswer1.setText(currentQuestion.getWrongAnswer1());
                txtAnswer3.setText(currentQuestion.getWrongAnswer2());
                txtAnswer4.setText(currentQuestion.getWrongAnswer3());
                break;
            case 3:
                txtAnswer3.setText(currentQuestion.getRightAnswer());
                txtAnswer1.setText(currentQuestion.getWrongAnswer1());
                txtAnswer2.setText(currentQuestion.getWrongAnswer2());
                txtAnswer4.setText(currentQuestion.getWrongAnswer3());
                break;
            case 4:
                txtAnswer4.setText(currentQuestion.getRightAnswer());
                txtAnswer1.setText(currentQuestion.getWrongAnswer1());
                txtAnswer2.setText(currentQuestion.getWrongAnswer2());
                txtAnswer3.setText(currentQuestion.getWrongAnswer3());
                break;
        }

        time = 0;
        pauseTime = 1;
    }

    /**
     * Null listeners make the views ignore taps, which is how result screens lock out the answers,
     * the lifelines and the exit button.
     */
    public void setClickableAnswer(boolean canClick) {
        if (canClick) {
            txtAnswer1.setOnClickListener(this);
            txtAnswer2.setOnClickListener(this);
            txtAnswer3.setOnClickListener(this);
            txtAnswer4.setOnClickListener(this);

            txt50_50.setOnClickListener(this);
            txtPass.setOnClickListener(this);
            txtExit.setOnClickListener(this);
        } else {
            txtAnswer1.setOnClickListener(null);
            txtAnswer2.setOnClickListener(null);
            txtAnswer3.setOnClickListener(null);
            txtAnswer4.setOnClickListener(null);

            txt50_50.setOnClickListener(null);
            txtPass.setOnClickListener(null);
            txtExit.setOnClickListener(null);
        }
    }

    private void loadData() {
        InputStream inputStream = getResources().openRawResource(R.raw.pubquiz_questions);
        InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
        BufferedReader bufferedReader = new BufferedReader(inputStreamReader);

        String line;
        dataQues = new ArrayList<MyQuestion>();
        try {
            while ((line = bufferedReader.readLine()) != null) {
                // Each line holds seven comma-separated fields: question, right answer, three
                // wrong answers, category and level. Commas inside a field are stored as the
                // _-_-_-_ marker and restored after splitting.
                String[] arrLine = line.split(",");
                MyQuestion temp = new MyQuestion();

                temp.setQuestion(arrLine[0].replace("_-_-_-_", ","));
                temp.setRightAnswer(arrLine[1].replace("_-_-_-_", ","));
                temp.setWrongAnswer1(arrLine[2].replace("_-_-_-_", ","));
                temp.setWrongAnswer2(arrLine[3].replace("_-_-_-_", ","));
                temp.setWrongAnswer3(arrLine[4].replace("_-_-_-_", ","));
                temp.setCategory(arrLine[5].replace("_-_-_-_", ","));
                temp.setLevel(arrLine[6].replace("_-_-_-_", ","));
                // Only questions whose level field matches the chosen level are kept, so
                // levelChosen 2 keeps lines whose seventh field is 2.
                if (String.valueOf(Param.levelChosen).equals(temp.getLevel())) {
                    dataQues.add(temp);
                }
            }
        } catch (IOException e) {
            // On a read error the questions parsed so far are kept and shuffled.
            e.printStackTrace();
        }

        questionOrderArray = randomArray(dataQues.size());
    }

    /**
     * Returns each index from 0 to range-1 exactly once, in random order. It moves random entries
     * out of middle until one is left, and the last pass appends that one; range 0 gives an empty
     * list.
     */
    public ArrayList<Integer> randomArray(int range) {
        ArrayList<Integer> result = new ArrayList<Integer>();
        ArrayList<Integer> middle = new ArrayList<Integer>();
        for (int i = 0; i < range; i++) middle.add(i);

        int length = middle.size();
        int position;
        Random random = new Random();

        for (int i = 0; i < length; i++) {
            if (middle.size() > 1) {
                position = random.nextInt(middle.size() - 1);
                result.add(middle.get(position));
                middle.remove(position);
            } else if (middle.size() == 1) {
                result.add(middle.get(0));
            }
        }
        return  result;
    }

    Handler handleResultRight = new Handler() {
        // Runs on the handler's thread, so the next question is shown and the screen reset there;
        // the message content is not used.
        public void handleMessage(final Message msg) {
            position++;
            viewQuestion(position);
            closeDialog();
        }
    };

    Runnable runResultRight = new Runnable() {
        @Override
        public void run() {
            handleResultRight.sendEmptyMessage(0);
        }
    };

    public void checkAnswer(int answerPos) {
        if (answerPos == rightAnswerPos) {
            // Score grows by the level for each right answer in a row, so at level 3 three right
            // answers give 9; the top streak is updated whenever it is beaten.
            score += Param.levelChosen;
            if (score > Setting.getTopStreak()) Setting.setTopStreak(score);
            viewDialog(true);
            time = 0;
            // The right-answer screen stays up for 1.5 seconds before runResultRight moves to the
            // next question.
            handleResultRight.postDelayed(runResultRight, 1500);
            // Counting only runs after both lifelines are spent. Every fifth counted answer wins
            // one back: first Pass at cheat 1, then 50/50 at cheat 2, which also turns counting
            // off.
            if (canCount()) countRightQuestion++;
            if (countRightQuestion == 5) {
                countRightQuestion = 0;
                cheat++;
                if (cheat == 1) {
                    txtPass.setVisibility(View.VISIBLE);
                }
                if (cheat == 2) {
                    txt50_50.setVisibility(View.VISIBLE);
                    countRightQuestion = -1;
                }
            }
        } else {
            // A wrong answer ends the streak before the result screen is shown.
            score = 0;
            viewDialog(false);
            cb.showInterstitial();
        }
    }

    Handler handlerTimer = new Handler();
    Runnable runnableTimer = new Runnable() {
        public void run() {
            // A timeout after 20 seconds counts as a wrong answer. viewDialog sets pauseTime to 0,
            // so later ticks add nothing until closeDialog restarts the clock.
            if (time >= 20 * 1000) {
                score = 0;
                viewDialog(false);
                time = 0;
                handlerTimer.postDelayed(runnableTimer, 1000);
            } else {
                // pauseTime is 0 or 1, so each tick adds either nothing or one second. Example:
                // after 10 running ticks time is 10000, and the bar height is 10000 * 321 / 20000
                // = 160.
                time += pauseTime * 1000;
                // Fill height of the beer glass, scaled to its full 321 px over 20 seconds
                int heightTimer = time * 321 / (20 * 1000);

                paramTimerBeerCountDown = new PositionPx(new SizePx(108, heightTimer), 20, 0, 0, 0);
                SettingLayout(txtTimerCountDown, paramTimerBeerCountDown, dpi, propertiesButton[5], propertiesValue[5]);
                // Each tick reposts itself, so the loop continues until onDestroy removes it.
                handlerTimer.postDelayed(runnableTimer, 1000);
            }
        }
    };

    public void viewExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.exit));
        builder.setPositiveButton(getString(R.string.yes),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
        builder.setNegativeButton(getString(R.string.no),
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                        // No sets the multiplier back to 1 so the clock keeps running.
                        pauseTime = 1;
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and sent to the exit confirmation instead of closing the activity
        // directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            viewExitDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }
}
