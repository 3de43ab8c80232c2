<!DOCTYPE html>
<html><head><meta charset="utf-8"><title>格斗家 - DNF资料站</title><script src="/js/site.js"></script></head>
<body>
<div class="header"><a href="/m/zhiye.asp">DNF资料站</a> 样例站点</div>
<div class="nav"><a href="/m/zhiye.asp">职业</a> <a href="/item/b_jian.asp">装备</a> <a href="/m/jiadian/jianhun.asp">加点</a></div>
<div class="content"><h2>格斗家</h2><img src="/img/zhiye/gedou.png"><p>以拳脚与念气战斗的职业，近身缠斗能力出众。</p><p>技能见 <a href="/m/skill/gedou_s.asp">格斗家技能</a>，玩法见 <a href="/m/gonglue/gedou.asp">格斗家攻略</a>。</p></div>
<div class="footer">DNF资料站 · 本页为样例内容</div>
<script>var stat = 1;</script>
</body></html>
